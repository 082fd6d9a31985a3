package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the child videos request.
 */
public class ListOfChildVideoResponse {
    public ServerMessage ServerMsg;
    /**
     * Public with no getter, so callers read the list directly.
     */
    public ArrayList<VehicleVideoList> ListOfChildVideo;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }
}
