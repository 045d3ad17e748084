/*
 * Zero-width marker carrying a mention's name and id from the opening tag to the closing tag in
 * MentionTagHandler, which removes it again after reading the id.
 */
package com.gm88.v2.view.mention.html;

public class TagSpan {

    private String name;

    private String id;

    public TagSpan(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TagBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
