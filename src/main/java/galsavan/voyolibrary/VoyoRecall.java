package galsavan.voyolibrary;

import org.json.JSONObject;

/**
 * A recall campaign as the recall service knows it for a device, with whether it was completed
 * (checked). The service's answer is read under the names its requests use: "campaign" and
 * "complete", where complete 0 means checked (the reverse of RecallUpdater's flag).
 */
public class VoyoRecall {
    private final String nhtsaId;
    private final boolean checked;

    private VoyoRecall(String nhtsaId, boolean checked) {
        this.nhtsaId = nhtsaId;
        this.checked = checked;
    }

    /** Adds the answer's recall to the device, or with a recall given, updates that one's flag. */
    static void processResponse(JSONObject response, VoyoDevice device, NHTSARecall recall) {
        if (response == null || response.isNull("campaign"))
            return;
        // A missing complete counts as 1, so the recall reads as unchecked; complete 0 gives
        // checked true.
        VoyoRecall voyoRecall = new VoyoRecall(response.optString("campaign"), response.optInt("complete", 1) == 0);
        // Without a recall the answer is added. With one, an answer for a different campaign is
        // ignored.
        if (recall == null)
            device.addVoyoRecall(voyoRecall);
        else if (voyoRecall.nhtsaId.equals(recall.getID()))
            recall.setChecked(voyoRecall.checked);
    }

    public String getNHTSAId() {
        return nhtsaId;
    }

    public boolean isChecked() {
        return checked;
    }
}
