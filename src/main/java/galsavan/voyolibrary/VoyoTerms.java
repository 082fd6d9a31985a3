package galsavan.voyolibrary;

/** The terms of use the user has to accept: their id, text and the code the database marks. */
public class VoyoTerms {
    /**
     * Package-visible with no accessor; store sets only id and text.
     */
    int code;
    private int id;
    private String text;

    public int getID() {
        return id;
    }

    void store(int termsId, String text) {
        this.id = termsId;
        this.text = text;
    }
}
