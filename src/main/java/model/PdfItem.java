/*
 * Describes one saved PDF record as five strings set once. savedActivity uses name for the file
 * name and the title, joins dist, tah and vil into the place line, and shows type.
 */
package model;

public class PdfItem {

    private String name;
    private String dist;
    private String tah;
    private String vil;
    private String type;

    public PdfItem(String name, String dist, String tah, String vil, String type) {
        this.name = name;
        this.dist = dist;
        this.tah = tah;
        this.vil = vil;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDist() {
        return dist;
    }

    public String getTah() {
        return tah;
    }

    public String getVil() {
        return vil;
    }

    public String getType() {
        return type;
    }
}
