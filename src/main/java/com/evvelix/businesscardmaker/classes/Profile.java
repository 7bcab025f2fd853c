/*
 * An immutable holder for one BCard row, filled by the constructor in the table's column order:
 * id, profiletitle, then the card fields through imagepath. ProfilesAdapter shows profiletitle,
 * and the getters give the card's text fields.
 */
package com.evvelix.businesscardmaker.classes;

/**
 * A row of the earlier screens' profile table BCard, in its column order.
 */
public class Profile {

    private int id;
    /**
     * address2 and imagepath are stored but have no getter, so no code outside this class can read
     * them.
     */
    private String profiletitle, title, subtitle, firstname, lastname, post, address1, address2,
            contactno, email, website, imagepath;

    public Profile(int id, String profiletitle, String title, String subtitle, String firstname,
                   String lastname, String post, String address1, String address2,
                   String contactno, String email, String website, String imagepath) {
        // This is the table's row id, which ProfilesAdapter returns as the item id.
        this.id = id;
        this.profiletitle = profiletitle;
        this.title = title;
        this.subtitle = subtitle;
        this.firstname = firstname;
        this.lastname = lastname;
        this.post = post;
        this.address1 = address1;
        this.address2 = address2;
        this.contactno = contactno;
        this.email = email;
        this.website = website;
        this.imagepath = imagepath;
    }

    public int getId() {
        return id;
    }

    public String getProfiletitle() {
        return profiletitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPost() {
        return post;
    }

    public String getAddress1() {
        return address1;
    }

    public String getContactno() {
        return contactno;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
