/*
 * Runs the product search for BeliVoucherFragment one second after typing stops. Every edit
 * updates the clear button at once, cancels the pending timer and schedules a DebounceTask for the
 * new text, so only the last edit in a burst leads to a search. The task moves to the UI thread
 * through UpdateRunnable, which searches for non-blank text, or hides the product panel and shows
 * the number hint for blank text.
 */
package com.garvalio.bisatopupcom.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class PhoneTextWatcher implements TextWatcher
{
    /**
     * A cancelled Timer cannot schedule again, so afterTextChanged replaces it on every edit.
     */
    private Timer debounceTimer;
    boolean pending;
    static class DebounceTask extends TimerTask
    {
        final PhoneTextWatcher listener;
        final String text;

        DebounceTask(PhoneTextWatcher listener, String text)
        {
            this.listener = listener;
            this.text = text;
        }

        @Override
        public void run()
        {
            listener.pending = false;

            // Skips the update when the fragment is no longer attached to an activity.
            if(listener.fragment.getActivity() != null) {
                listener.fragment.getActivity().runOnUiThread(new UpdateRunnable(this));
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
                    task.listener.fragment.btn_clear.setVisibility(View.VISIBLE);
                    task.listener.fragment.searchProductByPrefix();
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

    PhoneTextWatcher(BeliVoucherFragment fragment)
    {
        this.fragment = fragment;
        debounceTimer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        try{
            String txt = s.toString();
            if(txt.trim().equals("")) {
                fragment.btn_clear.setVisibility(View.GONE);
            }else{
                fragment.btn_clear.setVisibility(View.VISIBLE);
            }
            debounceTimer.cancel();
            debounceTimer = new Timer();
            debounceTimer.schedule(new DebounceTask(this, txt), 1000L);

        }catch (Exception e){
            // Any failure while rescheduling is shown as a toast carrying the exception message.
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
