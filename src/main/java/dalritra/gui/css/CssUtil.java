package dalritra.gui.css;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class CssUtil {

    /**
     * Copied into the instance when the singleton is created, so changing it afterwards does not
     * affect the existing instance.
     */
    public static String DIRETORIO_PADRAO = "/dalritra/resources/css/";

    private String diretorioPadrao = DIRETORIO_PADRAO;
    private static CssUtil instance;
    private ArrayList<String> cssThemes = new ArrayList<String>();

    private CssUtil() {
    }

    public static CssUtil getInstance() {
        if (instance == null) {
            instance = new CssUtil();
        }
        return instance;
    }

    /**
     * Método que retorna o caminho do arquivo .css que será utilizado. Para o
     * funcionamento correto é essencial que o arquivo esteja na pasta correta,
     * a partir do diretório padrão dos arquivos css.
     *
     * @param fileName
     * @return a URL do arquivo css em forma externa
     */
    public String getUserAgentStylesheet(String fileName) {
        // The name is relative to the directory, so "tema.css" resolves to
        // "/dalritra/resources/css/tema.css". The leading slash makes it absolute from the classpath
        // root.
        String file = diretorioPadrao + fileName;
        URL url = CssUtil.class.getResource(file);
        return url.toExternalForm();
    }

    protected URL getURL(String arquivo) {
        try {
            // Names without a leading slash resolve against this class's package. A missing file
            // gives null.
            return this.getClass().getResource(arquivo);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Não foi possível carregar o arquivo \"" + arquivo + "\"" + e);
            return null;
        }
    }

    public String getDiretorioPadrao() {
        return diretorioPadrao;
    }

    public void setDiretorioPadrao(String diretorioPadrao) {
        this.diretorioPadrao = diretorioPadrao;
    }

    public String readLinesCssFile(String cssFile) {
        String file = diretorioPadrao + cssFile;
        InputStream is = CssUtil.class.getResourceAsStream(file);
        if (is == null) {
            // A missing stylesheet yields an empty string rather than an error.
            return "";
        }
        String style = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so line breaks are dropped. After an
                // IOException, the text read so far is returned.
                style += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return style;
    }

    public ArrayList<String> getCssThemes() {
        return cssThemes;
    }

    public void setCssThemes(ArrayList<String> cssThemes) {
        this.cssThemes = cssThemes;
    }

}
