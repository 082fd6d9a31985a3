/*
 * Getter-only response holding a ServerMessage and the list of pending appointments. Each
 * appointment carries its appointment and shop ids, shop name, date and plate, all as strings. The
 * list getter returns null when nothing filled the field.
 */
package com.calromex.vvgarage.models;

import java.util.List;

/**
 * The customer's appointments waiting for an approval.
 */
public class ApproveVehicles {
    private ServerMessage ServerMsg;
    private List<Approval_Appointments> Approval_Appointments;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public List<Approval_Appointments> getApproval_Appointments() {
        return Approval_Appointments;
    }

    /**
     * VehicleApprovalAdapter shows only the shop, date and plate; AppointmentSK and ShopSK stay in
     * the object for whoever acts on the reported position.
     */
    public static class Approval_Appointments {
        private String AppointmentSK;
        private String ShopSK;
        private String Shop;
        private String AppointmentDate;
        private String LicencePlateNo;

        public String getAppointmentSK() {
            return AppointmentSK;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public String getShop() {
            return Shop;
        }

        public String getAppointmentDate() {
            return AppointmentDate;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }
    }
}
