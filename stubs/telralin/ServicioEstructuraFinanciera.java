/*
 * Sustituto del servicio remoto ConsultaEstructuraFinanciera, que no se alcanza desde esta
 * máquina. Se publica en 127.0.0.1 y responde cada consulta con las filas de un archivo de datos
 * (una fila por línea, los diez campos de EstructuraFinancieraDTO en orden, separados por ';',
 * UTF-8) cuyo código de organismo y año fiscal coinciden con los de la consulta.
 */
package telralin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "ConsultaEstructuraFinanciera", portName = "ConsultaEstructuraFinancieraPort", targetNamespace = "http://telralin/", endpointInterface = "telralin.ConsultaEstructuraFinanciera")
public class ServicioEstructuraFinanciera implements ConsultaEstructuraFinanciera
{
	private final Path Archivo;

	public ServicioEstructuraFinanciera (Path Archivo)
	{
		this.Archivo = Archivo;
	}

	public ArrayList<EstructuraFinancieraDTO> consultaEstructuraFinanciera (String pIdOrganismo, Integer pAnhoFiscal)
	{
		ArrayList<EstructuraFinancieraDTO> Estructura = new ArrayList<EstructuraFinancieraDTO>();
		try
		{
			for (String linea : Files.readAllLines(Archivo, StandardCharsets.UTF_8))
			{
				String[] campo = linea.split(";", -1);
				if (campo[0].equals(pIdOrganismo) && campo[1].equals(String.valueOf(pAnhoFiscal)))
				{
					EstructuraFinancieraDTO registro = new EstructuraFinancieraDTO();
					registro.setIdOrganismo(campo[0]);
					registro.setAnhoFiscal(Integer.valueOf(campo[1]));
					registro.setCodUnidadAdminist(campo[2]);
					registro.setCodUnidadEjecutora(campo[3]);
					registro.setNombreUnidadAdministradora(campo[4]);
					registro.setNombreUnidadEjecutora(campo[5]);
					registro.setRelacionPagadora(campo[6]);
					registro.setTipoUnidadAdministradora(campo[7]);
					registro.setVigenteUA(campo[8]);
					registro.setVigenteUE(campo[9]);
					Estructura.add(registro);
				}
			}
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
		return Estructura;
	}

	public static Endpoint publica (int Puerto, Path Archivo)
	{
		return Endpoint.publish("http://127.0.0.1:" + Puerto + "/WSEstructuraFinanciera/ConsultaEstructuraFinanciera", new ServicioEstructuraFinanciera(Archivo));
	}

	/** Argumentos: puerto y archivo de datos. Queda publicado hasta que se detiene el proceso. */
	public static void main (String[] args) throws InterruptedException
	{
		publica(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Servicio publicado en el puerto " + args[0]);
		Thread.currentThread().join();
	}
}
