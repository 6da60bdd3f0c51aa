/*
 * Plain holder for three properties, descricao, identificacao and name, each with a getter and
 * setter and null until set.
 */
package dalritra.gui.images;

public class ItemIcon {

	private String descricao;
	
	private Integer identificacao;
	
	private String name;
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public Integer getIdentificacao() {
		return identificacao;
	}
	
	public void setIdentificacao(Integer identificacao) {
		this.identificacao = identificacao;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
}
