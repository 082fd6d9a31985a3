package com.calromex.vvgarage.models;

/**
 * Answer of the vehicle catalogue request.
 */
public class GetVehicleListByCatagoryOutput {
    /**
     * Public and also behind a getter; the answer is read only for its message.
     */
    public ServerMessage ServerMsg;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }
}
