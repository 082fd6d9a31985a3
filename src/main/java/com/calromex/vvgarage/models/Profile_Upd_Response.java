package com.calromex.vvgarage.models;

/**
 * Answer of Update_Profile, with the URL of the stored picture.
 */
public class Profile_Upd_Response {
    private ServerMessage ServerMsg;
    /**
     * Image holds the picture's URL, not the image data.
     */
    private String Image;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public String getImage() {
        return Image;
    }
}
