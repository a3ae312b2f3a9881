/*
 * Carries one row of an organism's financial structure for one fiscal year. The stub service fills
 * it from a file line in field order, EjecuteConsulta returns a list of these rows, and
 * GuardaDatos writes them to the database. It holds no logic. Every field is a String except the
 * Integer year, and each field is read and written only through its getter and setter pair.
 */
package telralin;

/**
 * Un registro de la estructura financiera, tal como lo envía el servicio.
 */
public class EstructuraFinancieraDTO
{
	/**
	 * IdOrganismo is the organism code as text, such as "0101" or "T001". It is not the numeric id
	 * that the database tables use.
	 */
	private String IdOrganismo;
	private Integer AnhoFiscal;
	private String CodUnidadAdminist;
	private String CodUnidadEjecutora;
	private String NombreUnidadAdministradora;
	private String NombreUnidadEjecutora;
	private String RelacionPagadora;
	private String TipoUnidadAdministradora;
	private String VigenteUA;
	private String VigenteUE;

	/**
	 * JAX-WS needs this public no-argument constructor to build instances when it reads a service
	 * response.
	 */
	public EstructuraFinancieraDTO ()
	{
	}

	/**
	 * The XML binding reads and writes each field through its getter and setter pair, so renaming
	 * a pair changes the element the service exchanges.
	 */
	public String  getIdOrganismo () 					{ return IdOrganismo; }
	public void    setIdOrganismo (String IdOrganismo)			{ this.IdOrganismo = IdOrganismo; }
	public Integer getAnhoFiscal () 					{ return AnhoFiscal; }
	public void    setAnhoFiscal (Integer AnhoFiscal)			{ this.AnhoFiscal = AnhoFiscal; }
	public String  getCodUnidadAdminist () 				{ return CodUnidadAdminist; }
	public void    setCodUnidadAdminist (String CodUnidadAdminist)	{ this.CodUnidadAdminist = CodUnidadAdminist; }
	public String  getCodUnidadEjecutora () 				{ return CodUnidadEjecutora; }
	public void    setCodUnidadEjecutora (String CodUnidadEjecutora)	{ this.CodUnidadEjecutora = CodUnidadEjecutora; }
	public String  getNombreUnidadAdministradora () 			{ return NombreUnidadAdministradora; }
	public void    setNombreUnidadAdministradora (String NombreUnidadAdministradora)	{ this.NombreUnidadAdministradora = NombreUnidadAdministradora; }
	public String  getNombreUnidadEjecutora () 			{ return NombreUnidadEjecutora; }
	public void    setNombreUnidadEjecutora (String NombreUnidadEjecutora)	{ this.NombreUnidadEjecutora = NombreUnidadEjecutora; }
	public String  getRelacionPagadora () 				{ return RelacionPagadora; }
	public void    setRelacionPagadora (String RelacionPagadora)	{ this.RelacionPagadora = RelacionPagadora; }
	public String  getTipoUnidadAdministradora () 			{ return TipoUnidadAdministradora; }
	public void    setTipoUnidadAdministradora (String TipoUnidadAdministradora)	{ this.TipoUnidadAdministradora = TipoUnidadAdministradora; }
	public String  getVigenteUA () 					{ return VigenteUA; }
	public void    setVigenteUA (String VigenteUA)			{ this.VigenteUA = VigenteUA; }
	public String  getVigenteUE () 					{ return VigenteUE; }
	public void    setVigenteUE (String VigenteUE)			{ this.VigenteUE = VigenteUE; }
}
