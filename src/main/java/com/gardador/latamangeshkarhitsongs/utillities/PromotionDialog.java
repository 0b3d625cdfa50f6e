package com.gardador.latamangeshkarhitsongs.utillities;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.adapters.PromotionListAdapter;
import com.gardador.latamangeshkarhitsongs.model.PromotionApp;

import java.util.ArrayList;

/**
 * Lists the promoted apps on leaving; a row opens its store page, Exit finishes the activity and
 * Cancel stays.
 */
public class PromotionDialog extends CustomAlertDialog {
	private Activity mActivity;
	private ArrayList<PromotionApp> promotionList;

	public PromotionDialog(Activity activity, ArrayList<PromotionApp> promotionList) {
		super(activity);
		this.mActivity = activity;
		this.promotionList = promotionList;
	}

	public void ShowDialog() {
		ListView promotionLV = new ListView(mActivity);
		promotionLV.setAdapter(new PromotionListAdapter(mActivity, promotionList));
		promotionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utillities.openAppInStore(promotionList.get(position).getPromotionPackageID(),
						mActivity);
			}
		});
		setTitle("More apps you may like");
		setView(promotionLV);
		setButton(BUTTON_POSITIVE, "Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mActivity.finish();
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
		show();
	}
}
