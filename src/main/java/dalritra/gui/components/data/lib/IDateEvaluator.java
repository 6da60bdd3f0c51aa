package dalritra.gui.components.data.lib;

import java.awt.Color;
import java.util.Date;

/**
 * Tells a date display which dates to highlight and which to treat as invalid. The color and
 * tooltip getters take no date, so every special date shares one look and every invalid date
 * shares another.
 */
public interface IDateEvaluator {
    /**
     *
     * @param d - Date - data a ser avaliada
     * @return <em>boolean</em> - <b>true</b> se a data merita ser destacada
     */
    public boolean isSpecial(Date d);

    /**
     * Definie a cor da font
     * @return Color - cor para a data destacada
     */
    public Color getSpecialForegroundColor();

    /**
     * Cor para o background da data destacada
     * @return Color - cor para o background da data destacada
     */
    public Color getSpecialBackroundColor();

    /**
     * tootip da data destacada
     * @return <em>String</em> - tooltip da data destacadas
     */
    public String getSpecialTooltip();

    /**
     * Verifica se um data deve ser tratada como inválida
     * @param d - Date - data a ser avaliada
     * @return <em>boolean</em> - <b>true</b> se a data deve ser tratada como inválida
     */
    public boolean isInvalid(Date d);

    /**
     * Cor para a font da data inválida
     * @return Color - cor para a fonte da data inválida
     */
    public Color getInvalidForegroundColor();

    /**
     * Cor para o background da data inválida
     * @return Color - backgorund da data inválida
     */
    public Color getInvalidBackroundColor();

    /**
     * Tool Tip de uma data inválida
     * @return <em>String</em> - Tool Tip de uma data inválida
     */
    public String getInvalidTooltip();
}
