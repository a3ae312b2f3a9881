package telralin;

/**
 * Falta un dato que la consulta necesita.
 */
public class DatosInsuficientesException extends RuntimeException
{
	/**
	 * Unchecked, so callers need not declare it; tests compare the message text exactly.
	 */
	public DatosInsuficientesException (String mensaje)
	{
		super(mensaje);
	}
}
