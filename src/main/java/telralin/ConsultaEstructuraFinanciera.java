package telralin;

import java.util.ArrayList;

import javax.jws.WebService;

/**
 * Interfaz del servicio ConsultaEstructuraFinanciera: la estructura financiera de un organismo
 * en un año fiscal.
 */
@WebService(name = "ConsultaEstructuraFinanciera", targetNamespace = "http://telralin/")
public interface ConsultaEstructuraFinanciera
{
	/**
	 * One call returns every row for the given organism code and fiscal year.
	 */
	public ArrayList<EstructuraFinancieraDTO> consultaEstructuraFinanciera (String pIdOrganismo, Integer pAnhoFiscal);
}
