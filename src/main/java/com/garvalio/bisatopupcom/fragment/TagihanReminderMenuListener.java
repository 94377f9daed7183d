/*
 * Handles taps in a reminder's action menu. The menu is dismissed, then the tapped position picks
 * an action on the held TagihanReminderList for the held reminder. Position 0 checks the bill
 * after a delay, 1 opens MainLayout in edit mode, 2 toggles the active status, and 3 deletes after
 * confirmation. Any other position only closes the menu. The list fragment does the actual check,
 * status update and delete.
 */
package com.garvalio.bisatopupcom.fragment;

import com.garvalio.bisatopupcom.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.item.TagihanReminderItem;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

class TagihanReminderMenuListener implements OnItemClickListener {
    final TagihanReminderList reminderList;
    final TagihanReminderItem tagihanItem;

    TagihanReminderMenuListener(TagihanReminderList reminderList, TagihanReminderItem tagihanItem) {
        this.reminderList = reminderList;
        this.tagihanItem = tagihanItem;
    }

    @Override
    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int position) {
        // The menu is closed for every position before any action starts.
        dialogPlus.dismiss();

        if( position == 0 ) { //Cek mauta tagihan sekarang
            // checkTagihan runs 500 ms later on this thread's looper rather than immediately,
            // using the reminder's name and account number.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reminderList.checkTagihan(tagihanItem.model.name, tagihanItem.model.accountNumber );
                }
            }, 500);
        }

        else if( position == 1 ) { //Ubah data
            // MainLayout is told through the action "tagihan_reminder" and the extra
            // "state"="edit" to edit the reminder model passed in "reminder". putExtra accepts the
            // model only because it is Serializable or Parcelable.
            Intent intent = new Intent( reminderList.getActivity(), MainLayout.class);
            intent.setAction("tagihan_reminder");
            intent.putExtra("state", "edit" );
            intent.putExtra("reminder", tagihanItem.model);
            reminderList.startActivity(intent);
        }

        else if( position == 2 ) { // Active / Inactive
            // Only a status of exactly 1 asks for confirmation before switching to 0.
            if( tagihanItem.model.status == 1 ) {

                IconicsDrawable finalDra = new IconicsDrawable(reminderList.getActivity(), GoogleMaterial.Icon.gmd_warning).sizeDp( 32 ).color(Color.WHITE);
                LovelyStandardDialog dialog = new LovelyStandardDialog( reminderList.getActivity() )
                        .setTopColorRes(R.color.alert_error)
                        .setButtonsColorRes(R.color.alert_error)
                        .setIcon( finalDra )
                        .setTitle( "Disable Pengingat Tagihan" )
                        .setMessage( "Apakah anda yakin akan menonaktifkan data untuk pengingat tagihan ini?" );

                // The status changes to 0 only if the user presses OK; pressing No leaves the
                // reminder as it is.
                dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reminderList.updateReminderStatus( tagihanItem.model.id, 0 );
                    }
                });
                dialog.setNegativeButton(android.R.string.no, null);
                dialog.show();

            } else {
                // Any status other than 1, not only 0, takes this branch and is set to 1 without a
                // dialog.
                reminderList.updateReminderStatus( tagihanItem.model.id, 1 );
            }
        }

        else if( position == 3 ) { // Hapus
            // Uses the same warning-styled dialog as the disable branch, with delete wording.
            IconicsDrawable finalDra = new IconicsDrawable(reminderList.getActivity(), GoogleMaterial.Icon.gmd_warning).sizeDp( 32 ).color(Color.WHITE);
            LovelyStandardDialog dialog = new LovelyStandardDialog( reminderList.getActivity() )
                    .setTopColorRes(R.color.alert_error)
                    .setButtonsColorRes(R.color.alert_error)
                    .setIcon( finalDra )
                    .setTitle( "Delete Pengingat Tagihan" )
                    .setMessage( "Apakah anda yakin akan mendelete data untuk pengingat tagihan ini?" );

            dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reminder is deleted by id only on OK.
                    reminderList.deleteReminder(tagihanItem.model.id);
                }
            });
            dialog.setNegativeButton(android.R.string.no, null);
            dialog.show();
        }
    }
}
