package com.calromex.vvgarage.models;

/**
 * A picked job as sent with a booking or a change of booking.
 */
public class WorkdescriptionInput {
    /**
     * Set-only body sent with the booking. The field names are the keys, so keep them as they are.
     */
    private String Id;
    private String Description;
    private String JobType;

    public void setId(String id) {
        Id = id;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }
}
