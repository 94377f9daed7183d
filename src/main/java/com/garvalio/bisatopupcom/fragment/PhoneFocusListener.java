/*
 * Runs the product search for BeliVoucherFragment one second after the number field loses focus.
 * Each loss of focus cancels any pending timer and schedules a DebounceTask holding the text at
 * that moment. The task moves to the UI thread through UpdateRunnable, which searches when that
 * text is non-blank, or hides the product panel and shows the number hint when it is blank. The
 * search reads the field again, so it uses the current text.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class PhoneFocusListener implements View.OnFocusChangeListener
{
    /**
     * Replaced on every loss of focus, because a cancelled Timer accepts no further tasks.
     */
    private Timer debounceTimer;
    boolean pending;
    static class DebounceTask extends TimerTask
    {
        final PhoneFocusListener listener;
        final String text;

        DebounceTask(PhoneFocusListener listener, String text)
        {
            this.listener = listener;
            this.text = text;
        }

        @Override
        public void run()
        {
        	try{
        		listener.pending = false;

                // A detached fragment has no activity, and in that case the update is dropped.
                if(listener.fragment.getActivity() != null) {
                    listener.fragment.getActivity().runOnUiThread(new UpdateRunnable(this));
                }
        	}catch (Exception e){

        	}
            
        }

        static class UpdateRunnable implements Runnable
        {
            final DebounceTask task;

            UpdateRunnable(final DebounceTask task)
            {
                this.task = task;
            }

            @Override
            public void run()
            {
              
                if(!task.text.trim().equals("")) {
                    task.listener.fragment.searchProductByPrefix();
                    task.listener.fragment.btn_clear.setVisibility(View.VISIBLE);
                }else{
                    task.listener.fragment.card_product.setVisibility(View.GONE);
                    task.listener.fragment.list.setVisibility(View.GONE);
                    task.listener.fragment.txt_nominal.setVisibility(View.GONE);
                    task.listener.fragment.layout_info_nominal.setVisibility(View.GONE);
                    task.listener.fragment.layout_nomor_tujuan.setVisibility(View.VISIBLE);
                    task.listener.fragment.btn_clear.setVisibility(View.GONE);
                }
            }
        }
    }

    final BeliVoucherFragment fragment;

    PhoneFocusListener(BeliVoucherFragment search)
    {
    	fragment = search;
        debounceTimer = new Timer();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String txt;
        if (!hasFocus) {
          
            txt = fragment.txt_phone_number.getText().toString();
            if (txt.trim().equals("")) {
                fragment.btn_clear.setVisibility(View.GONE);
            } else {
                fragment.btn_clear.setVisibility(View.VISIBLE);
            }
            debounceTimer.cancel();
            debounceTimer = new Timer();
            debounceTimer.schedule(new DebounceTask(this, txt), 1000L);
        }
    }
}
