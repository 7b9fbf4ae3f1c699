/*
 * Selects the tapped entry in phoneAdapter and redraws it, then makes moneyChoiceLayout visible,
 * so the amount choices show after an entry here is picked.
 */
package com.gallelor.reader.ui;

import android.view.View;

class PrepaidCardItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
        final Mobile_Phone_Prepaid_Card_Act activity;

        PrepaidCardItemSelectListener(Mobile_Phone_Prepaid_Card_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            activity.phoneAdapter.setSeclection(position);
            activity.phoneAdapter.notifyDataSetChanged();
            // This is set on every tap, so choosing again keeps the amount choices visible.
            activity.moneyChoiceLayout.setVisibility(View.VISIBLE);
        }
    }
