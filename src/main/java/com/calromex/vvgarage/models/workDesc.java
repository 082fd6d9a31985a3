package com.calromex.vvgarage.models;

/**
 * A job the customer may pick in the service picker; Selceted marks the picked ones.
 */
public class workDesc {
    private String Id;
    private String Name;
    private String JobType;
    /**
     * Starts false, so a freshly built list has nothing picked until the screen sets it. The
     * setter lets the picker toggle rows.
     */
    private boolean Selceted;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public boolean isSelceted() {
        return Selceted;
    }

    public void setSelceted(boolean selceted) {
        Selceted = selceted;
    }
}
