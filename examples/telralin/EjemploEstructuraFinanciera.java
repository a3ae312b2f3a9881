package telralin;

import java.util.ArrayList;

/**
 * Ejemplo de un programa que usa la biblioteca. Argumentos: IP, puerto, código del organismo y
 * año fiscal. Consulta el servicio, muestra cada fila y la guarda en la base de datos.
 */
public class EjemploEstructuraFinanciera
{
	/**
	 * Expects four arguments in the order IP, port, organism code and year; a year that does not
	 * parse makes Integer.valueOf throw NumberFormatException.
	 */
	public static void main (String[] args)
	{
		clEstructuraFinanciera cliente = new clEstructuraFinanciera();
		cliente.setIP(args[0]);
		cliente.setPuerto(args[1]);
		cliente.setCod_Telralin(args[2]);
		cliente.setp_anho_fiscal(Integer.valueOf(args[3]));
		ArrayList<EstructuraFinancieraDTO> Estructura = cliente.EjecuteConsulta();
		for (EstructuraFinancieraDTO registro : Estructura)
		{
			System.out.println(registro.getCodUnidadAdminist() + " " + registro.getNombreUnidadAdministradora() + " / " + registro.getCodUnidadEjecutora() + " " + registro.getNombreUnidadEjecutora());
		}
		// Saves the same list that was just printed.
		cliente.GuardaDatos(Estructura);
	}
}
