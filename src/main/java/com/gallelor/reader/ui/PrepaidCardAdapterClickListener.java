/*
 * Marks the tapped amount as selected in moneyAdapter and redraws that list. It does not touch
 * phoneAdapter or moneyChoiceLayout.
 */
package com.gallelor.reader.ui;

import android.view.View;

class PrepaidCardAdapterClickListener implements android.widget.AdapterView.OnItemClickListener {
        final Mobile_Phone_Prepaid_Card_Act activity;

        PrepaidCardAdapterClickListener(Mobile_Phone_Prepaid_Card_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            activity.moneyAdapter.setSeclection(position);
            activity.moneyAdapter.notifyDataSetChanged();
        }
    }
