/*
 * Builds recall entries from NHTSA recall JSON for a VoyoDevice. formatRecalls checks the whole
 * response first, then turns each result into an NHTSARecall and passes it to the device with
 * checkRecall. Each recall's constructor copies the text fields and asks the device whether that
 * campaign is already marked checked. The checked flag can later be changed through setChecked.
 */
package galsavan.voyolibrary;

import org.json.JSONArray;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

public class NHTSARecall {
	private final static String TAG = NHTSARecall.class.getSimpleName();
	private String manufacturer;
	private String receivedDate;
	private String component;
	private String conequence;
	private String campaignNumber;
	private String consequence;
	private String summary;
	private String remedy;
	private VoyoDevice device;
	private boolean checked = false;

	private NHTSARecall(JSONObject result, VoyoDevice device)
	{

		// Absent or null keys become empty strings. Any exception is swallowed, so fields after
		// the failing read stay null, device may stay unset and checked stays false.
		try
		{
			MyLog.v(TAG, "NHTSA init json: " + result.toString());
			manufacturer = result.isNull("Manufacturer") ? "" :  result.getString("Manufacturer");
			receivedDate = result.isNull("ReportReceivedDate") ? "" : extractDate(result.getString("ReportReceivedDate"));
			component = result.isNull("Component") ? "" : result.getString("Component");
			summary = result.isNull("Summary") ? "" : result.getString("Summary");
			conequence = result.isNull("Conequence") ? "" : result.getString("Conequence");
			consequence = result.isNull("Consequence") ? "" : result.getString("Consequence");
			remedy = result.isNull("Remedy") ? "" : result.getString("Remedy");
			campaignNumber = result.isNull("NHTSACampaignNumber") ? "" : result.getString("NHTSACampaignNumber");
			this.device = device;
			// Runs after campaignNumber is set, because the lookup is keyed by it.
			checked = device.isRecallChecked(campaignNumber);
		}
		catch (Exception e)
		{
		}
	}



	/**
	 * Returns how many recalls were handed to the device. Count 3 with three Results and the exact
	 * success Message yields 3. Count 3 with two Results, or any other Message, yields 0 without
	 * building anything.
	 */
	static int formatRecalls(JSONObject jsonPackage, VoyoDevice device)
	{
		MyLog.v(TAG, "NHTSARecall jsonPackage: " + jsonPackage.toString());
		int retVal = 0;

		try {
			int listSize = jsonPackage.getInt("Count");
			boolean hasMessageForSuccess = jsonPackage.isNull("Message") ? false : true;
			boolean messageIsSuccess= hasMessageForSuccess ? jsonPackage.getString("Message").equals("Results returned successfully") : false;
			boolean hasResults = jsonPackage.isNull("Results") ? false : true;
			boolean resultsCorrectSize = hasResults ? jsonPackage.getJSONArray("Results").length() == listSize : false;
			MyLog.v(TAG, "listSize is " + listSize);
			MyLog.v(TAG, "hasMessageForSuccess is " + hasMessageForSuccess);
			MyLog.v(TAG, "messageIsSuccess is " + messageIsSuccess);
			MyLog.v(TAG, "hasResults is " + hasResults);
			MyLog.v(TAG, "resultsCorrectSize is " + resultsCorrectSize);

			if (!messageIsSuccess || !resultsCorrectSize) {
				MyLog.v(TAG, "not formatting nhtsa recall objects");
				return retVal;
			}
			MyLog.v(TAG, "formatting nhtsa recall objects");

			JSONArray jsonArray = jsonPackage.getJSONArray("Results");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject recallData = jsonArray.getJSONObject(i);
				NHTSARecall recall = new NHTSARecall(recallData, device);
				device.checkRecall(recall,false);
				retVal += 1;

			}
		}
		catch (Exception e)
		{
			// An exception part way through the loop still returns the number already handed over,
			// not 0.
			MyLog.e(TAG, "exception thrown for formatNHTSARecalls: " + e.toString());

		}
		return retVal;

	}

	/**
	 * Returns the first run of digits; e.g. "/Date(1234)/" gives "1234". With no digits it gives "".
	 */
	private String extractDate(String input)
	{
		int numberStartIndex = -1;
		int numberEndIndex = -1;
		int i = 0;
		// The loop stops as soon as both ends are found; the end index is the first non-digit
		// after the run.
		for (; i < input.length() && (numberStartIndex < 0 || numberEndIndex < 0); i++)
		{
			if (numberStartIndex < 0)
			{
				if (isDigit(input.charAt(i)))
					numberStartIndex = i;
			}
			else
			{
				if (!isDigit(input.charAt(i)))
					numberEndIndex = i;
			}
		}
		// If the run reaches the end of the string, i is one past it, so the run ends at length.
		if (numberStartIndex >= 0 && numberEndIndex < 0)
		{
			numberEndIndex = i;
		}
		else if (numberStartIndex < 0)
		{
			numberEndIndex = 0;
			numberStartIndex = 0;
		}
		return input.substring(numberStartIndex, numberEndIndex);
	}

	private boolean isDigit(char character)
	{
		// Only ASCII 0 through 9 count; other Unicode digits do not.
		return character >= '0' && character <= '9';
	}
	void setChecked(boolean val)
	{
		checked = val;
	}

	public String getID()
	{
		return campaignNumber;
	}

	public String getReceivedDate()
	{
		return receivedDate;
	}

	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public String toString()
	{
		// A literal %s is left after the manufacturer, and the two consequence fields are joined
		// with no separator.
		return manufacturer + " - %s" + "\n\n"
				+ component + "\n\n"
				+ summary + "\n\n"
				+ conequence
				+ consequence + "\n\n"
				+ remedy
				;
	}

}
