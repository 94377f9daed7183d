/*
 * Robolectric tests that drive the train and flight booking screens from login to search results,
 * booking and the sold-out case. Each test logs in, opens a menu form, and fills it by starting
 * the picker activity the form asked for. It then hands the picker's result back with
 * receiveResult and launches the next screen from the intent the form started. pickStation,
 * trainForm and search chain these steps, so a test starts from a filled form. The tests check
 * parcelable extras, shown texts, toasts and lines in the backend server's log.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.fragment.TrainFragment;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Trains, flights. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest extends AppTest {
    /** Picks a station on the station screen the train form opened for a result. */
    private static void pickStation(MainLayout form, int button, Class<? extends Activity> screen, String station) {
        click(form, button);
        // getNextStartedActivityForResult returns and removes the oldest pending request, so it
        // must be read right after the click that made it, before any other request is queued.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity stations = launch(screen, request);
        // The origin screen's list has its own id, and any other screen class is taken as the
        // destination screen with the other list id.
        ListView list = stations.findViewById(screen == StasiunAsalActivity.class ? R.id.stasiun_asal_list : R.id.stasiunTujuanList);
        // Every row is checked and only a label equal to the whole station text, such as "Gambir
        // (GMR)", is clicked. If none matches, nothing is clicked and the screen's current result
        // is passed back.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (station.equals(list.getAdapter().getItem(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Both activities are launched on their own here, so the picker's result code and intent
        // are delivered to the form by hand, as if the picker had finished.
        shadowOf(form).receiveResult(request, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
    }

    /** Logs in and opens the train form with these two stations picked. */
    private MainLayout trainForm(String origin, String destination) {
        MainLayout form = openMenu(logInWithBalance(0), "Kereta Api");
        // The origin is picked before the destination, and each pick is a separate request and
        // result pair.
        pickStation(form, R.id.asalTrainClick, StasiunAsalActivity.class, origin);
        pickStation(form, R.id.tujuanTrainClick, StasiunTujuanActivity.class, destination);
        return form;
    }

    private static TrainSearchResultActivity search(MainLayout form) {
        click(form, R.id.btn_cari);
        // The form starts TrainSearchResultActivity only as an intent, so it is launched
        // explicitly from that intent.
        return launch(TrainSearchResultActivity.class, started(form, TrainSearchResultActivity.class));
    }

    @Test
    public void aReturnTripIsChosenAndBookedTakingASeat() {
        MainLayout form = trainForm("Gambir (GMR)", "Bandung (BD)");
        // Turning on the return-trip option makes the result screen ask for an outbound train and
        // then a return train.
        click(form, R.id.pulangPergi);
        TrainSearchResultActivity results = search(form);
        RecyclerView trains = results.findViewById(R.id.list);
        // The wait passes only when both outbound trains have loaded and one of them shows 50
        // seats left, the count later compared against after booking.
        waitFor("the outbound trains", () -> trains.getAdapter().getItemCount() == 2 && shows(trains, "50 Kursi tersisa"));
        click(results, R.id.button_harga);

        // Choosing an outbound train reuses the same list for the return leg, whose heading then
        // mentions "Pulang", and that leg has a single train.
        clickItem(trains, 0);
        waitFor("the return trains", () -> text(results, R.id.tipePerjalanan).contains("Pulang"));
        assertEquals(1, trains.getAdapter().getItemCount());
        clickItem(trains, 0);
        // Both chosen schedules travel to the detail screen as parcelable extras. The return leg
        // starts at BD, the outbound leg's destination.
        Intent detailIntent = started(results, TrainDetailActivity.class);
        TrainSchedule outbound = detailIntent.getParcelableExtra("selectedJadwalBerangkat");
        assertEquals("GMR", outbound.getOriginCode());
        assertEquals("BD", ((TrainSchedule) detailIntent.getParcelableExtra("selectedJadwalPulang")).getOriginCode());

        TrainDetailActivity detail = launch(TrainDetailActivity.class, detailIntent);
        RecyclerView passengers = detail.findViewById(R.id.list_info_penumpang);
        // The first passenger row opens the editor. Its saved result is fed back to the detail
        // screen, whose row must then show the typed name.
        clickItem(passengers, 0);
        Intent edit = started(detail, TrainEditDataInformationActivity.class);
        TrainEditDataInformationActivity editor = launch(TrainEditDataInformationActivity.class, edit);
        type(editor, R.id.name, "Ana Sari");
        type(editor, R.id.userId, "3273010101900001");
        click(editor, R.id.btn_simpan);
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(shows(item(passengers, 0), "Ana Sari"));
        click(detail, R.id.detailPemesanan);
        // The booking details page is only launched, to check that it opens from the intent the
        // detail screen started.
        launch(TrainDetailInfoActivity.class, started(detail, TrainDetailInfoActivity.class));

        click(detail, R.id.continueButton);
        // The booking counts as done once the server log names booking code KA000001 with the
        // outbound train's number.
        waitFor("the booking", () -> server.log().stream().anyMatch(l -> l.contains("train booking KA000001: ARGO PARAHYANGAN " + outbound.getTrainNumber())));
        TrainSearchResultActivity again = search(form);
        RecyclerView after = again.findViewById(R.id.list);
        // A fresh search must show a lower seat count, and either of these two texts passes.
        waitFor("one seat fewer", () -> shows(after, "49 Kursi tersisa") || shows(after, "1 Kursi tersisa"));
        // Launched without extras, only to check that the seat picker starts.
        launch(TrainPickSeatActivity.class);
    }

    @Test
    @Config(qualifiers = "in-rID")
    public void anIndonesianPhoneSearchesTheChosenDate() {
        MainLayout form = trainForm("Gambir (GMR)", "Bandung (BD)");
        click(form, R.id.text_calendar_berangkat);
        // The date picker is found by the tag the form shows it under.
        DatePickerDialog picker = (DatePickerDialog) form.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // onDateSet is called on the fragment directly with 15 May (Calendar.MAY is 4, months
        // count from 0) of next year, so the date stays in the future whatever day the test runs.
        fragmentOf(form, TrainFragment.class).onDateSet(picker, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MAY, 15);
        RecyclerView trains = search(form).findViewById(R.id.list);
        waitFor("the trains of 15 May", () -> trains.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSoldOutTrainCannotBeChosen() {
        // This route has a single train with no seats left.
        MainLayout form = trainForm("Pasar Senen (PSE)", "Kiaracondong (KAC)");
        TrainSearchResultActivity results = search(form);
        RecyclerView trains = results.findViewById(R.id.list);
        waitFor("the train", () -> trains.getAdapter().getItemCount() == 1);
        clickItem(trains, 0);
        // Clicking a sold-out train only raises the "Tiket Habis" toast and opens nothing.
        assertEquals("Tiket Habis", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFlightSearchTakesTheAirportsAndSaysThereAreNoFlights() {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout form = openMenu(home, "Pesawat");
        // The origin and destination buttons each open the airport search for a result, handled
        // the same way.
        for (int button : new int[]{R.id.ll_origin, R.id.ll_destination}) {
            click(form, button);
            Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
            SearchAirportActivity airports = launch(SearchAirportActivity.class, request);
            ListView list = airports.findViewById(R.id.lv_airport);
            // Row 0 is picked for the origin and row 1 for the destination, so the two airports
            // differ. Row 0's code is AEG.
            int pick = button == R.id.ll_origin ? 0 : 1;
            list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
            shadowOf(form).receiveResult(request, shadowOf(airports).getResultCode(), shadowOf(airports).getResultIntent());
        }
        assertEquals("AEG", text(form, R.id.tv_origin_code));
        // Only a non-empty destination name is checked, not which airport it is.
        assertTrue(text(form, R.id.tv_destination_name).length() > 0);
        click(form, R.id.search);
        FlightResultActivity result = launch(FlightResultActivity.class, started(form, FlightResultActivity.class));
        // The result screen shows its empty-list message when no flight is offered.
        assertTrue(shows(result, "Belum ada penerbangan yang tersedia."));
    }
}
