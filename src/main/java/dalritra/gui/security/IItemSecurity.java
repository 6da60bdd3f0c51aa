/*
 * Contract for a security item with identifier, name, description and a visibility flag whose
 * values are the constants VISIVEL_SIM (1) and VISIVEL_NAO (0).
 */
package dalritra.gui.security;

public interface IItemSecurity {

	static Integer VISIVEL_SIM = 1;
	static Integer VISIVEL_NAO = 0;
	    
    Integer getVisivel();
    void setVisivel(Integer visivel);
    
    String getIdentificacao();
    void setIdentificacao(String identificacao);
    
    String getName();
    void setName(String name);
    
    String getDescricao();
    void setDescricao(String descricao);
}
