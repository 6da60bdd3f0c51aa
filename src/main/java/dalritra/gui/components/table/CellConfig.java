/*
 * Holds the settings of one table column: nome, atributo, attBaseDados, header, size and an
 * editable flag. Every constructor chains to the three-argument one, so unset fields stay null and
 * editable false, e.g. new CellConfig("Nome", "nome", 100) leaves attBaseDados and header null.
 * equals lets a column be matched against a plain String name.
 */
package dalritra.gui.components.table;

public class CellConfig {
    private String nome;

    private String atributo;

    private String attBaseDados;

    private String header;

    private Integer size;

    private boolean editable = false;

    public CellConfig(String nome, String atributo, Integer size) {
        this.nome = nome;
        this.atributo = atributo;
        this.size = size;
    }

    public CellConfig(String nome, String atributo, Integer size,
            String attBaseDados) {
        this(nome, atributo, size);
        this.attBaseDados = attBaseDados;
    }

    public CellConfig(String nome, String atributo, Integer size,
            boolean editavel) {
        this(nome, atributo, size);
        this.editable = editavel;
    }

    public CellConfig(String nome, String atributo, Integer size,
            boolean editavel, String attBaseDados) {
        this(nome, atributo, size);
        this.editable = editavel;
        this.attBaseDados = attBaseDados;
    }

    public CellConfig(String nome, String atributo, Integer size,
            boolean editavel, String attBaseDados, String header) {
        // Chains through the five-argument constructor, then adds header.
        this(nome, atributo, size, editavel, attBaseDados);
        this.header = header;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getAtributo() {
        return atributo;
    }

    public void setAtributo(String atributo) {
        this.atributo = atributo;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object obj) {
        // A String argument matches when it equals nome; this works only with the CellConfig as
        // receiver, since String.equals is false for a CellConfig, so list.contains(name) over
        // CellConfig elements does not find it.
        if (obj instanceof String) {
            if (((String) obj).equals(nome)) {
                return true;
            }

            return false;
        }

        // Any non-String argument falls back to Object.equals, which is identity.
        return super.equals(obj);
    }

    public String getAttBaseDados() {
        return attBaseDados;
    }

    public void setAttBaseDados(String attBaseDados) {
        this.attBaseDados = attBaseDados;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
