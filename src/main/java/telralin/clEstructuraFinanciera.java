/*
 * Fetches the financial structure for one organism and fiscal year from the SOAP service and
 * writes it to a JDBC database. Callers set the code and year, and optionally a host and port,
 * through the setters, then call EjecuteConsulta to get the DTO list and pass that list to
 * GuardaDatos. GuardaDatos looks up the organism's database id, replaces the stored rows in one
 * transaction, commits, and then runs two stored procedures. The connection, the last SQL text and
 * the organism id live in static fields, so all instances share and overwrite them.
 */
package telralin;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class clEstructuraFinanciera
{
	private String p_Cod_Telralin;
	private Integer p_anho_fiscal;
	private ArrayList<EstructuraFinancieraDTO> p_datos;
	public static String strCadenaConexion = "";
	public static Connection con = null;
	public static String SQL = null;
	public static Integer IdOrganismo;
	public Statement st;
	/**
	 * When both IP and Puerto stay null, EjecuteConsulta uses the WSDL location built into the
	 * generated service.
	 */
	private String IP = null;
	private String Puerto = null;

	public clEstructuraFinanciera ()
	{
	}

	public Integer getp_anho_fiscal ()
	{
		return this.p_anho_fiscal;
	}

	public void setp_anho_fiscal (Integer p_anho_fiscal)
	{
		this.p_anho_fiscal = p_anho_fiscal;
	}

	public String getCod_Telralin ()
	{
		return this.p_Cod_Telralin;
	}

	public void setCod_Telralin (String p_Cod_Telralin)
	{
		this.p_Cod_Telralin = p_Cod_Telralin;
	}

	public ArrayList<EstructuraFinancieraDTO> getDatos ()
	{
		return this.p_datos;
	}

	public void setDatos (ArrayList<EstructuraFinancieraDTO> p_datos)
	{
		this.p_datos = p_datos;
	}

	public String getIP () 					{ return IP; }
	public void   setIP (String IP)			{ this.IP = IP;	}
	public String getPuerto () 					{ return Puerto; }
	public void   setPuerto (String Puerto)			{ this.Puerto = Puerto;	}

	/**
	 * SQL errors never leave this method: each is printed by one of the nested catch blocks and
	 * the method returns normally. Once the connection has been opened, the finally block closes
	 * it.
	 */
	public void GuardaDatos (ArrayList<EstructuraFinancieraDTO> Estructura)
	{
		Integer i = 0;
		Integer Registro = 0;
		Integer UnidadAdministradora = 0;
		Integer UnidadAdministradoraNew = 0;
		Integer Ejecutora = 0;
		Integer EjecutoraNew = 0;
		boolean ProcUA = false;
		boolean ProcUE = false;
		String strUsuario = "";
		String strPassword = "";

		Properties propiedades = new Properties();

		try
		{
			try
			{
				// The path is absolute, so the file is read from the filesystem root, not from the
				// working directory or the classpath.
				FileInputStream inputfile = new FileInputStream("/conf.properties");
				propiedades.load(inputfile);
				inputfile.close();
				String strDriverDB = propiedades.getProperty("strDriverDB");
				String strManejador = propiedades.getProperty("strManejador");
				String strBaseDatos = propiedades.getProperty("strBaseDatos");
				String strServidor = propiedades.getProperty("strServidor");
				strUsuario = propiedades.getProperty("strUsuario");
				strPassword = propiedades.getProperty("strPassword");
				String strPuerto = propiedades.getProperty("strPuerto");
				strCadenaConexion = "jdbc:"+strManejador+"://"+strServidor+":"+strPuerto+"/"+strBaseDatos;
			}
			catch (Exception ex)
			{
				// Any failure while reading the file, such as a missing file, switches to a local
				// default connection.
				strCadenaConexion = "jdbc:postgresql://127.0.0.1/oncop";
				strUsuario = "postgres";
				strPassword = "<db-password>";
			}
			// Establece la conexion
			System.out.println(strCadenaConexion);
			con = DriverManager.getConnection(strCadenaConexion,strUsuario,strPassword);
			// With autocommit off, the delete and all the inserts become visible together at the
			// first commit.
			con.setAutoCommit(false);
			System.out.println("Conexion a BD establecida");
			try
			{
				st = con.createStatement();
				// The code is bound as a parameter. Only the first matching row's Id_Organismo is
				// used.
				SQL = "SELECT Id_Organismo FROM ORGANISMO WHERE cod_telralin = ? ";
				System.out.println(SQL);
				try
				{
					PreparedStatement psOrganismo = con.prepareStatement(SQL);
					psOrganismo.setString(1, String.valueOf(p_Cod_Telralin));
					ResultSet rs1 = psOrganismo.executeQuery();
					if (!rs1.next())
					{
						/* No Encuentra organismo */
						System.out.println("No hay registros de el organismo "+p_Cod_Telralin+" en el periodo "+p_anho_fiscal);
						// This and the other SQLExceptions thrown inside this block end in the
						// handler below, which only prints them.
						throw new SQLException("No hay registros de el organismo en la Base de Datos SIGEFIRRHH ");
					}
					IdOrganismo = rs1.getInt("Id_Organismo");
					System.out.println("Id_Organismo = " + IdOrganismo );
					// The empty-list check comes after the organism lookup, so an unknown organism
					// is reported first even when the list is also empty.
					if (Estructura.size() <=0)
					{
						/* No hay estructura financiera que procesar */
						System.out.println("No hay Estructura Financiera  para el organismo "+p_Cod_Telralin+" en el periodo "+p_anho_fiscal);
						throw new SQLException("No hay Estructura Financiera para el organismo en el periodo indicado ");
					}

					boolean exec = false;
					// Removes the rows stored under this instance's code and year. The inserts
					// below take cod_telralin from each DTO instead, so the delete only clears
					// earlier rows where the two values agree.
					SQL = "DELETE FROM ESTRUCTURAFINANCIERA WHERE  cod_telralin = ? AND anho = ?";
					try
					{
						PreparedStatement psBorrar = con.prepareStatement(SQL);
						psBorrar.setString(1, String.valueOf(p_Cod_Telralin));
						psBorrar.setObject(2, p_anho_fiscal, java.sql.Types.INTEGER);
						exec = psBorrar.execute();
					}
					catch (SQLException sqlex)
					{
						System.out.println("No hay registros en EstructuraFinanciera");
						throw sqlex;
					}
					// An insert failure stops the load before the commit, so the old rows stay.
					while ( i < Estructura.size() )
					{
						EstructuraFinancieraDTO registro = Estructura.get(i);
						System.out.println("Registro " + i +  "  |"+registro.getIdOrganismo()+ "|" +registro.getAnhoFiscal()+"|"+registro.getCodUnidadAdminist()+"|"+registro.getCodUnidadEjecutora()+"|"+registro.getRelacionPagadora()+"|"+registro.getTipoUnidadAdministradora()+"|"+registro.getVigenteUA()+"|");

						// The statement text is rebuilt and prepared again on every pass, with
						// twelve placeholders that match the twelve columns in order.
						SQL = "INSERT INTO ESTRUCTURAFINANCIERA (";
						SQL += "id_organismo, ";
						SQL += "cod_telralin, ";
						SQL += "cod_organismo, ";
						SQL += "anho, ";
						SQL += "cod_unidad_administ, ";
						SQL += "cod_unidad_ejecutora, ";
						SQL += "nombre_unidad_administ, ";
						SQL += "nombre_unidad_ejecutora, ";
						SQL += "cod_pagadora, ";
						SQL += "tipo_unidad, ";
						SQL += "vigente_UA, ";
						SQL += "vigente_UE ";
						SQL += " ) VALUES (";
						SQL += " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ";
						SQL += " ) ";
						String NombreUnidadAdministradora = registro.getNombreUnidadAdministradora();
						// Names longer than 88 characters are cut to 88; for example, a
						// 100-character name keeps its first 88 characters. A null name stays null.
						if (NombreUnidadAdministradora != null && NombreUnidadAdministradora.length()>88)
						{
							NombreUnidadAdministradora = NombreUnidadAdministradora.substring(0, 88);
						}
						String NombreUnidadEjecutora = registro.getNombreUnidadEjecutora();
						if (NombreUnidadEjecutora != null && NombreUnidadEjecutora.length()>88)
						{
							NombreUnidadEjecutora = NombreUnidadEjecutora.substring(0, 88);
						}
						System.out.println(SQL);
						try
						{
							PreparedStatement psInsertar = con.prepareStatement(SQL);
							// Parameter 1 is the database id found by the lookup above, not a
							// value taken from the DTO.
							psInsertar.setObject(1, IdOrganismo);
							// Parameters 2 and 3 both take the DTO's organism id, so cod_telralin
							// and cod_organismo get the same value. String.valueOf turns a null
							// value into the text "null".
							psInsertar.setString(2, String.valueOf(registro.getIdOrganismo()));
							psInsertar.setString(3, String.valueOf(registro.getIdOrganismo()));
							psInsertar.setObject(4, registro.getAnhoFiscal());
							psInsertar.setString(5, String.valueOf(registro.getCodUnidadAdminist()));
							psInsertar.setString(6, String.valueOf(registro.getCodUnidadEjecutora()));
							psInsertar.setString(7, NombreUnidadAdministradora);
							psInsertar.setString(8, NombreUnidadEjecutora);
							psInsertar.setString(9, String.valueOf(registro.getRelacionPagadora()));
							psInsertar.setObject(10, registro.getTipoUnidadAdministradora());
							psInsertar.setString(11, String.valueOf(registro.getVigenteUA()));
							psInsertar.setString(12, String.valueOf(registro.getVigenteUE()));
							exec = psInsertar.execute();
							System.out.println("Registro " + i +  " insertado  con exito");
						}
						catch (SQLException sqlex)
						{
							System.out.println("Registro " + i +  " no insertado " + sqlex);
							throw sqlex;
						}
						i++;
					}
					// This commit makes the new rows permanent before the stored procedures run,
					// so a failing procedure cannot undo them.
					con.commit();
					System.out.println("LLamando a funciones parametros = "+IdOrganismo+" - "+p_anho_fiscal);
					CallableStatement prcProcUnidadAdministradora = con.prepareCall("{ call registro_unidad_administradora(?,?) }");
					// setInt unboxes IdOrganismo and p_anho_fiscal, so both must be non-null here.
					prcProcUnidadAdministradora.setInt(1,IdOrganismo);
					prcProcUnidadAdministradora.setInt(2,p_anho_fiscal);
					ProcUA=prcProcUnidadAdministradora.execute();
					System.out.println(ProcUA);
					// JDBC's execute returns true only when the first result is a ResultSet, so
					// registro_unidad_ejecutora runs only when registro_unidad_administradora
					// returns a result set rather than an update count.
					if (ProcUA == true)
					{	
						CallableStatement prcProcUnidadEjecutora = con.prepareCall("{ call registro_unidad_ejecutora(?,?) }");
						prcProcUnidadEjecutora.setInt(1,IdOrganismo);
						prcProcUnidadEjecutora.setInt(2,p_anho_fiscal);
						ProcUE=prcProcUnidadEjecutora.execute();
						System.out.println(ProcUE);
					}
					con.commit();
					System.out.println("Fin ");
				}
				catch (SQLException sqlex)
				{
					System.out.println("Error al leer el organismo - " + sqlex);
				}
			}
			catch (SQLException sqlex)
			{
				System.out.println("Error creando instancia de BD - " + sqlex);
			}
			finally
			{
				// This runs even after an error, and a failure while closing is reported by the
				// outermost catch.
				con.close();
			}
		}
		catch (SQLException sqlex)
		{
			System.out.println("Error en Conexion a BD - " + sqlex);
		}
	}

	/**
	 * Returns the web service result; an empty list when the service call throws; or null when
	 * only Puerto is set or the URL cannot be built. Missing input raises
	 * DatosInsuficientesException before any network access.
	 */
	public ArrayList<EstructuraFinancieraDTO> EjecuteConsulta ()
	{
		ArrayList<EstructuraFinancieraDTO> Estructura = new ArrayList<EstructuraFinancieraDTO>();

		System.out.println("Cliente llama a consultaEstructuraFinanciera");
		// Testing the empty string first cannot throw, because equals called on a string literal
		// handles null.
		if (  "".equals(p_Cod_Telralin) || p_Cod_Telralin == null  ) {
			throw new DatosInsuficientesException("Falta Codigo de Organismo");
		}
		if (  p_anho_fiscal == null || p_anho_fiscal == 0  ) {
			throw new DatosInsuficientesException("Falta A\u00f1o Fiscal");
		}
		if ( IP == null && Puerto == null)
		{
			try
			{
				Estructura = consultaEstructuraFinanciera(p_Cod_Telralin, p_anho_fiscal);
				System.out.println("Regreso de consulta al Webservice");
			}
			catch (Exception ex)
			{
				System.out.println("Error accesando Webservice - " + ex);
			}
			return Estructura;
		}
		// A port without a host cannot form a URL, so this case returns null.
		if ( IP == null)
		{
			System.out.print("Datos imcompletos!!!");
			return null;
		}
		try
		{
			final String Servicio = "WSEstructuraFinanciera";
			final String Metodo = "ConsultaEstructuraFinanciera";
			String DirWsdl = "http://";
			DirWsdl += IP;
			if ( Puerto != null) 
			{
				DirWsdl += ":"+Puerto;
			}
			DirWsdl += "/"+Servicio;
			DirWsdl += "/"+Metodo;
			DirWsdl += "?wsdl";
			URL url = new URL(DirWsdl);
			System.out.println("URL = " + url );
			try
			{
				Estructura = consultaEstructuraFinanciera(p_Cod_Telralin, p_anho_fiscal, url);
				System.out.println("Regreso de consulta al Webservice");
			}
			catch (Exception ex)
			{
				System.out.println("Error accesando Webservice - " + ex);
			}
			return Estructura;
		}
		catch (MalformedURLException ex)
		{
			System.out.println("URL mal formada. Revisar! " + ex);
		}
		catch (Exception ex)
		{
			System.out.println("Problema con el servidor ip = "+IP+" - "+ex);
		}
		// Reached only when building the URL throws, because every path through the web service
		// call returns earlier.
		return null;
	}

	private static ArrayList<EstructuraFinancieraDTO> consultaEstructuraFinanciera (java.lang.String pIdOrganismo, Integer pAnhoFiscal)
	{
		// Uses the no-URL constructor, so a bad built-in WSDL URL surfaces here as a
		// WebServiceException, which the caller's catch prints.
		telralin.ConsultaEstructuraFinanciera_Service service = new telralin.ConsultaEstructuraFinanciera_Service();
		telralin.ConsultaEstructuraFinanciera port = service.getConsultaEstructuraFinancieraPort();
		return port.consultaEstructuraFinanciera(pIdOrganismo, pAnhoFiscal);
	}

	private static ArrayList<EstructuraFinancieraDTO> consultaEstructuraFinanciera (java.lang.String pIdOrganismo, Integer pAnhoFiscal, URL url)
	{
		// The supplied URL replaces the built-in WSDL location, while the service and port names
		// stay the same.
		telralin.ConsultaEstructuraFinanciera_Service service = new telralin.ConsultaEstructuraFinanciera_Service(url);
		telralin.ConsultaEstructuraFinanciera port = service.getConsultaEstructuraFinancieraPort();
		return port.consultaEstructuraFinanciera(pIdOrganismo, pAnhoFiscal);
	}
}
