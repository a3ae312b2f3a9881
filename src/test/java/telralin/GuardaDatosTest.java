/*
 * Checks GuardaDatos against a local PostgreSQL database. Before each test, organism 9001 (code
 * T001) is reset with one 2026 row and one 2025 row; the test then saves rows through a client set
 * with only a code and year 2026, and reads the tables back. The saved year's rows must be
 * replaced while other years stay, and each distinct administrative and executing unit must get
 * one row. Long administrative names must be stored cut to 88 characters and null names must stay
 * NULL. An unknown code, an empty list or a failing row must leave the tables unchanged, and every
 * save must end with the client's connection closed.
 */
package telralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Usa la base de datos local oncop con el esquema de src/main/resources (ver .ci/run). */
public class GuardaDatosTest
{
	/**
	 * LARGO is longer than 88 characters, so the stored names can be compared against its first
	 * 88.
	 */
	private static final String LARGO = "Dirección de Administración, Finanzas, Presupuesto y Servicios Generales del Ministerio de Economía";

	/**
	 * Each call opens and closes its own connection and binds the values by position. Statements
	 * without a result set, such as DELETE, INSERT or ALTER, return an empty list. Each result row
	 * comes back as its columns joined by '|', with SQL NULL written as "null".
	 */
	static List<String> consulta (String SQL, Object... valores) throws Exception
	{
		try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1/oncop", "postgres", ""))
		{
			PreparedStatement ps = con.prepareStatement(SQL);
			for (int i = 0; i < valores.length; i++)
			{
				ps.setObject(i + 1, valores[i]);
			}
			List<String> filas = new ArrayList<String>();
			if (ps.execute())
			{
				ResultSet rs = ps.getResultSet();
				while (rs.next())
				{
					List<String> campos = new ArrayList<String>();
					for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
					{
						campos.add(rs.getString(c));
					}
					filas.add(String.join("|", campos));
				}
			}
			return filas;
		}
	}

	/**
	 * Every row belongs to code T001 and has fixed letter flags; only the year, the unit codes and
	 * the names vary.
	 */
	static EstructuraFinancieraDTO fila (Integer Anho, String UA, String UE, String NombreUA, String NombreUE)
	{
		EstructuraFinancieraDTO registro = new EstructuraFinancieraDTO();
		registro.setIdOrganismo("T001");
		registro.setAnhoFiscal(Anho);
		registro.setCodUnidadAdminist(UA);
		registro.setCodUnidadEjecutora(UE);
		registro.setNombreUnidadAdministradora(NombreUA);
		registro.setNombreUnidadEjecutora(NombreUE);
		registro.setRelacionPagadora("S");
		registro.setTipoUnidadAdministradora("C");
		registro.setVigenteUA("S");
		registro.setVigenteUE("S");
		return registro;
	}

	/**
	 * No IP or port is set, so the save depends only on the code, year 2026 and the list. The
	 * check on con runs after every save, including saves whose rows fail.
	 */
	static void guarda (String Codigo, EstructuraFinancieraDTO... filas) throws Exception
	{
		clEstructuraFinanciera cliente = new clEstructuraFinanciera();
		cliente.setCod_Telralin(Codigo);
		cliente.setp_anho_fiscal(2026);
		cliente.GuardaDatos(new ArrayList<EstructuraFinancieraDTO>(Arrays.asList(filas)));
		assertTrue(clEstructuraFinanciera.con.isClosed());
	}

	@Before
	public void preparaOrganismo () throws Exception
	{
		consulta("DELETE FROM ORGANISMO WHERE id_organismo = ?", 9001);
		consulta("INSERT INTO ORGANISMO (id_organismo, cod_telralin) VALUES (?, ?)", 9001, "T001");
		consulta("DELETE FROM ESTRUCTURAFINANCIERA WHERE cod_telralin IN (?, ?)", "T001", "T999");
		consulta("DELETE FROM UNIDAD_ADMINISTRADORA WHERE id_organismo = ?", 9001);
		consulta("DELETE FROM UNIDAD_EJECUTORA WHERE id_organismo = ?", 9001);
		// The 2026 row with executing unit 9999 shows whether a save replaced that year. The 2025
		// row shows whether other years were left alone.
		consulta("INSERT INTO ESTRUCTURAFINANCIERA (id_organismo, cod_telralin, anho, cod_unidad_ejecutora) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
			9001, "T001", 2026, "9999", 9001, "T001", 2025, "9999");
	}

	@Test
	public void reemplazaLasFilasYRegistraLasUnidades () throws Exception
	{
		guarda("T001", fila(2026, "01", "0001", LARGO, "Ejecutora uno"), fila(2026, "01", "0002", LARGO, "Ejecutora dos"),
			fila(2026, "02", "0003", "Oficina de Tecnología", "Soporte Técnico"));
		// The two rows under unit 01 share LARGO, yet UNIDAD_ADMINISTRADORA must get a single 01
		// row holding its first 88 characters. Id 9001 must come from the database, since no DTO
		// field or client setting holds it.
		String corto = LARGO.substring(0, 88);
		assertEquals(Arrays.asList("9001|T001|T001|01|0001|" + corto, "9001|T001|T001|01|0002|" + corto, "9001|T001|T001|02|0003|Oficina de Tecnología"),
			consulta("SELECT id_organismo, cod_telralin, cod_organismo, cod_unidad_administ, cod_unidad_ejecutora, nombre_unidad_administ FROM ESTRUCTURAFINANCIERA WHERE cod_telralin = ? AND anho = ? ORDER BY cod_unidad_ejecutora", "T001", 2026));
		assertEquals(Arrays.asList("9999"), consulta("SELECT cod_unidad_ejecutora FROM ESTRUCTURAFINANCIERA WHERE cod_telralin = ? AND anho = ?", "T001", 2025));
		assertEquals(Arrays.asList("01|" + corto, "02|Oficina de Tecnología"),
			consulta("SELECT cod_unidad_administ, nombre_unidad_administ FROM UNIDAD_ADMINISTRADORA WHERE id_organismo = ? AND anho = ? ORDER BY 1", 9001, 2026));
		assertEquals(Arrays.asList("01|0001|Ejecutora uno", "01|0002|Ejecutora dos", "02|0003|Soporte Técnico"),
			consulta("SELECT cod_unidad_administ, cod_unidad_ejecutora, nombre_unidad_ejecutora FROM UNIDAD_EJECUTORA WHERE id_organismo = ? AND anho = ? ORDER BY 2", 9001, 2026));
	}

	@Test
	public void nombresNulosSeGuardanNulos () throws Exception
	{
		// Null names must reach the table as SQL NULL, not as the text "null".
		guarda("T001", fila(2026, "03", "0004", null, null));
		assertEquals(Arrays.asList("03|0004"),
			consulta("SELECT cod_unidad_administ, cod_unidad_ejecutora FROM ESTRUCTURAFINANCIERA WHERE cod_telralin = ? AND anho = ? AND nombre_unidad_administ IS NULL AND nombre_unidad_ejecutora IS NULL", "T001", 2026));
	}

	@Test
	public void organismoDesconocidoListaVaciaOFilaFallidaNoCambianNada () throws Exception
	{
		// Code T999 has no ORGANISMO row, so saving under it must add nothing.
		guarda("T999", fila(2026, "01", "0001", "Administración", "Ejecutora uno"));
		// An empty list must not clear the seeded 2026 row.
		guarda("T001");
		// NOT VALID adds the check without testing existing rows, so only new inserts with unit
		// FALLA are rejected.
		consulta("ALTER TABLE ESTRUCTURAFINANCIERA ADD CONSTRAINT prueba_falla CHECK (cod_unidad_ejecutora <> 'FALLA') NOT VALID");
		try
		{
			// There is no catch here, so the test passes only if GuardaDatos returns normally
			// after the second row fails. The assertions below then require that the first row was
			// not kept either, that the 2026 row 9999 is still there, and that UNIDAD_EJECUTORA
			// stayed empty across all three saves.
			guarda("T001", fila(2026, "01", "0001", "Administración", "Ejecutora uno"), fila(2026, "01", "FALLA", "Administración", "Ejecutora dos"));
		}
		finally
		{
			consulta("ALTER TABLE ESTRUCTURAFINANCIERA DROP CONSTRAINT prueba_falla");
		}
		assertEquals(Arrays.asList("T001|2025|9999", "T001|2026|9999"),
			consulta("SELECT cod_telralin, anho, cod_unidad_ejecutora FROM ESTRUCTURAFINANCIERA WHERE cod_telralin IN (?, ?) ORDER BY 2", "T001", "T999"));
		assertEquals(Arrays.asList(), consulta("SELECT anho FROM UNIDAD_EJECUTORA WHERE id_organismo = ?", 9001));
	}
}
