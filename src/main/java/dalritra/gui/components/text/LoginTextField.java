package dalritra.gui.components.text;

import dalritra.exceptions.GuiException;

/**
 * Campo de texto para captura de nomes de logins. A validação deste campo
 * não permite espaços em branco.
 */
public class LoginTextField extends TextField{
	
	/**
	 * Valida se o texto do campo é um Login válido.
	 */
	@SuppressWarnings("deprecation")
	public void valida() throws GuiException {
		// Null or empty text and any whitespace character are refused, each with its own message.
		if(getText() == null || "".equals(getText()))
			throw new GuiException("Informe o Login");
		else if(getText().matches(".*\\s+.*"))
			throw new GuiException("Não utilize espaços em branco " +
					"ou caracteres especiais para o seu Login.\n" +
					"Você pode usar por exemplo: joao, pedrosilva, etc.");
	}

}
