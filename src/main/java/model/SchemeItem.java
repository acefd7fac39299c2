/*
 * Holds one scheme's id, title, image, desc and link as strings, passed to the constructor in that
 * order. There are no setters, so an instance never changes after it is built.
 */
package model;

public class SchemeItem {

    private String id;
    private String title;
    private String image;
    private String desc;
    private String link;

    public SchemeItem(String id, String title, String image, String desc, String link) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
