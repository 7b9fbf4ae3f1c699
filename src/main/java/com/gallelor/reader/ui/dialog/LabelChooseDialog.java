/*
 * Lets the user pick labels from a list fetched from the server and returns them as one
 * comma-joined string. initViews binds the buttons and, when a network is present, requests the
 * list; LabelLoadCallback fills allLabels, creates labelViews, then calls buildLabelViews and
 * selectPreset in that order. Each label view gets a LabelClickListener that toggles its text in
 * selectedLabels, and OK joins that list for LabelListener.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHFlowLayout;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class LabelChooseDialog extends Dialog implements View.OnClickListener{

	private Button okBtn,cancelBtn;
	private XHFlowLayout flowLayout;
	/**
	 * allLabels and labelViews run in parallel: the view at index j shows the label at index j,
	 * which selectPreset relies on.
	 */
	ArrayList<String> allLabels=new ArrayList<String>();
	/**
	 * Stays null until the label list arrives; buildLabelViews and selectPreset need it set first.
	 */
	List<TextView> labelViews=null;
	/**
	 * Keeps labels in the order they were chosen, with preset labels first.
	 */
	ArrayList<String> selectedLabels=new ArrayList<String>();
	private String presetLabels;
	Context context;
	public LabelListener listener;
	public LabelChooseDialog(Context mContext, int theme,
			LabelListener listener,String presetLabels) {
		super(mContext, theme);
		this.context = mContext;
		this.listener=listener;
		this.presetLabels=presetLabels;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_label_dialog_layout);
		initViews();
	}
	
	// Marks the comma-separated preset labels as selected
	final void selectPreset(){
		// An empty preset string selects nothing; presetLabels must be non-null here because split
		// is called on it.
		if("".equals(presetLabels)){
			return;
		}
		String[] presetStr=presetLabels.split(",");
		for(int i=0;i<presetStr.length;i++){
			String l=presetStr[i];
			// A preset not found in allLabels is skipped; e.g. presets "a,x" with labels [a, b]
			// select only a.
			for(int j=0;j<allLabels.size();j++){
				if(l.equals(allLabels.get(j))){
					labelViews.get(j).setBackgroundResource(R.drawable.label_choiced_bg);
					labelViews.get(j).setTextColor(0xfff76580);
					selectedLabels.add(l);
				}
			}
		}
	}
	
	private void loadLabels(){
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().labelListUrl, new LabelLoadCallback(this));
	}
	
	private void initViews(){
		flowLayout=(XHFlowLayout)findViewById(R.id.flow_layout);
		cancelBtn=(Button)findViewById(R.id.cancle_bt);
		okBtn=(Button)findViewById(R.id.ok_bt);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		checkNetworkAndLoad();
	}
	
	private void checkNetworkAndLoad(){
		if(NetworkUtil.getNetworkType(context)!=0){
			loadLabels();
		}else{
			ToastUtils.show(context,context.getResources().getString(R.string.network_error), 0);
		}
	}

	final void buildLabelViews() {
		// One margin object is shared by every label view, and the margins are in pixels.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.topMargin = 10;
		lp.bottomMargin = 5;
		
		for (int i = 0; i < allLabels.size(); i++) {
			TextView tv = new TextView(context);
			tv.setText(allLabels.get(i));
			tv.setTextColor(0xff8ee5ee);
			tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.flow_textview_bg));
			flowLayout.addView(tv,lp);
			labelViews.add(tv);
			tv.setOnClickListener(new LabelClickListener(this, tv));
		}

	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle_bt:
			this.dismiss();
			break;
		case R.id.ok_bt:
			if(selectedLabels.size()>0){
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<selectedLabels.size();i++){
					sb.append(selectedLabels.get(i)+",");
				}
				// A comma is appended after each label and the last character is then dropped;
				// e.g. [a, b] gives "a,b," and then "a,b".
				listener.backLabel(sb.toString().substring(0, sb.toString().length()-1));
			}else{
				// With nothing selected the listener is still called, with an empty string, so OK
				// always reports a value.
				listener.backLabel("");
			}
			
			this.dismiss();
			break;
		}
	}
	
	public interface LabelListener {
		public void backLabel(String labels);
	}

}
