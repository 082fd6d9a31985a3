/*
 * Builds a bare ListView as the whole view, starts the FAQ request when the view is created, and
 * fills the list when the task reports back through onFinished. Each FAQ becomes a
 * SpecificationPOJO with the question on top and the answer below, shown through
 * specificationadapter.
 */
package com.calromex.vvgarage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.adapters.SpecificationPOJO;
import com.calromex.vvgarage.adapters.specificationadapter;
import com.calromex.vvgarage.models.FAQListOutput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.tasks.FAQTask;

import java.util.ArrayList;

/**
 * The shop's FAQ (MenuDetailsPage 7): FAQTask's list, a question and its answer per row.
 */
public class Faq_List extends Fragment implements ITaskFinishListener {

    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        new FAQTask(getActivity(), this).getFAQList();
        return mList;
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        // The task answers asynchronously. Once the fragment is detached there is no activity to
        // build an adapter or a toast with, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        // Code 35 is the result this fragment treats as its FAQ list. A null list under 35 shows
        // nothing and no message; any other code carries a message that is toasted.
        if (requestCode == 35 && ((FAQListOutput) response).FAQList != null) {
            ArrayList<SpecificationPOJO> aRows = new ArrayList<>();
            for (FAQListOutput.FAQ aFaq : ((FAQListOutput) response).FAQList) {
                SpecificationPOJO aRow = new SpecificationPOJO();
                aRow.setTop(aFaq.Question);
                aRow.setBottom(aFaq.Answer);
                aRows.add(aRow);
            }
            mList.setAdapter(new specificationadapter(getActivity(), aRows));
        } else if (requestCode != 35) {
            Toast.makeText(getActivity(), String.valueOf(response), Toast.LENGTH_SHORT).show();
        }
    }
}
