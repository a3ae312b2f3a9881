/*
 * Runs EjecuteConsulta against the file-backed stub service, which is published once on a free
 * local port for the whole class and stopped afterwards. One test checks that the returned rows
 * match the data file's lines for one code and year, field by field and in order. The other checks
 * the inputs that are rejected and the results for a missing host or an empty port.
 */
package telralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EjecuteConsultaTest
{
	private static final String DATOS = "stubs/estructurafinanciera.txt";
	private static String Puerto;
	private static Endpoint Servicio;

	/**
	 * Binding port 0 lets the system pick a free port. The socket closes before this returns, so
	 * the service can bind that port, or it can be used as an address where nothing is published.
	 */
	static String PuertoLibre () throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return String.valueOf(socket.getLocalPort());
		}
	}

	static clEstructuraFinanciera Cliente (String IP, String Puerto, String Codigo, Integer Anho)
	{
		clEstructuraFinanciera cliente = new clEstructuraFinanciera();
		cliente.setIP(IP);
		cliente.setPuerto(Puerto);
		cliente.setCod_Telralin(Codigo);
		cliente.setp_anho_fiscal(Anho);
		return cliente;
	}

	@BeforeClass
	public static void publica () throws Exception
	{
		Puerto = PuertoLibre();
		Servicio = ServicioEstructuraFinanciera.publica(Integer.parseInt(Puerto), Paths.get(DATOS));
	}

	@AfterClass
	public static void detiene ()
	{
		Servicio.stop();
	}

	@Test
	public void devuelveLasFilasDelCodigoYAnho () throws Exception
	{
		ArrayList<EstructuraFinancieraDTO> Estructura = Cliente("127.0.0.1", Puerto, "0101", 2026).EjecuteConsulta();
		List<String> esperadas = Files.readAllLines(Paths.get(DATOS), StandardCharsets.UTF_8).stream()
			.filter(linea -> linea.startsWith("0101;2026;")).collect(Collectors.toList());
		// Each row is rebuilt as ';'-joined fields in file order, so the comparison checks all ten
		// fields and their order. A null field would appear as "null".
		List<String> recibidas = Estructura.stream().map(r -> String.join(";", r.getIdOrganismo(), String.valueOf(r.getAnhoFiscal()),
			r.getCodUnidadAdminist(), r.getCodUnidadEjecutora(), r.getNombreUnidadAdministradora(), r.getNombreUnidadEjecutora(),
			r.getRelacionPagadora(), r.getTipoUnidadAdministradora(), r.getVigenteUA(), r.getVigenteUE())).collect(Collectors.toList());
		assertEquals(3, recibidas.size());
		assertEquals(esperadas, recibidas);
		// The first administrative unit name is longer than 88 characters, so the query returns
		// names whole. GuardaDatosTest expects the stored copy to be cut to 88.
		assertTrue(Estructura.get(0).getNombreUnidadAdministradora().length() > 88);
	}

	@Test
	public void faltanDatosOServicio () throws Exception
	{
		DatosInsuficientesException ex = assertThrows(DatosInsuficientesException.class,
			() -> Cliente("127.0.0.1", Puerto, new String(""), 2026).EjecuteConsulta());
		assertEquals("Falta Codigo de Organismo", ex.getMessage());
		ex = assertThrows(DatosInsuficientesException.class, () -> Cliente("127.0.0.1", Puerto, "0101", 0).EjecuteConsulta());
		assertEquals("Falta A\u00f1o Fiscal", ex.getMessage());
		// A null IP yields null rather than an exception. A port with nothing published yields an
		// empty list.
		assertNull(Cliente(null, Puerto, "0101", 2026).EjecuteConsulta());
		assertTrue(Cliente("127.0.0.1", PuertoLibre(), "0101", 2026).EjecuteConsulta().isEmpty());
	}
}
