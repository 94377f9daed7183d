/*
 * Builds a fixed list of airport labels, each a place name followed by a three-letter code in
 * parentheses, and gives every caller a newly built list. Nothing is read from outside and no
 * state is kept between calls, so calls may happen at any time and in any order.
 */
package com.garvalio.bisatopupcom.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; its only member is the static loader below.
 */
public class AirportList {

    /**
     * Returns 119 entries in the order they are added, and since each call builds a new ArrayList,
     * a caller may sort, filter or add to its copy without changing later results.
     */
    public static List<String> loadAirports() {
        // ArrayList keeps insertion order, so index 0 is always "Aek Godang (AEG)" and the last
        // index is "Yogyakarta (JOG)".
        List<String> airports = new ArrayList<>();

        // Airport names, each followed by its code in parentheses
        airports.add("Aek Godang (AEG)");
        // Some names hold a comma of their own, as here and in "Jakarta, Cengkareng (CGK)", so
        // splitting on commas would give "Alor Island" and " Mali (ARD)"; to get the code, take
        // the text between the last "(" and ")".
        airports.add("Alor Island, Mali (ARD)");
        airports.add("Ambon (AMQ)");
        airports.add("Agimuga (AGI)");
        airports.add("Bajawa (BJW)");
        airports.add("Balikpapan (BPN)");
        airports.add("Banda Aceh (BTJ)");
        airports.add("Bandung (BDO)");
        airports.add("Banjarmasin (BDJ)");
        airports.add("Banyuwangi (BWX)");
        // One name can appear with two codes, as Banyuwangi does with BWX and DQJ, so a lookup by
        // name alone may match two entries and only the code tells them apart.
        airports.add("Banyuwangi (DQJ)");
        airports.add("Batam (BTH)");
        airports.add("Baubau (BUW)");
        airports.add("Bengkulu (BKS)");
        airports.add("Beoga (BEO)");
        airports.add("Berau (BEJ)");
        airports.add("Biak (BIK)");
        airports.add("Bima (BMU)");
        airports.add("Buli (WUB)");
        airports.add("Buol (UOL)");
        airports.add("Cilacap (CXP)");
        airports.add("Denpasar, Bali (DPS)");
        airports.add("Dumai (DUM)");
        airports.add("Ende (ENE)");
        airports.add("Ewer (EWE)");
        airports.add("Fak Fak (FKQ)");
        airports.add("Galela (GLX)");
        airports.add("Gorontalo (GTO)");
        airports.add("Illaga (ILA)");
        airports.add("Jakarta, Cengkareng (CGK)");
        airports.add("Jakarta, Halimperdana (HLP)");
        airports.add("Jambi (DJB)");
        airports.add("Jayapura (DJJ)");
        airports.add("Jember (JBB)");
        airports.add("Kaimana (KNG)");
        airports.add("Kendari (KDI)");
        airports.add("Kenyam (KNY)");
        airports.add("Kepi (KEP)");
        airports.add("Ketapang (KTG)");
        airports.add("Kokonau (KOX)");
        airports.add("Kotabaru (KBU)");
        airports.add("Kupang (KOE)");
        airports.add("Labuan Bajo (LBJ)");
        airports.add("Labuha (LAH)");
        airports.add("Lampung (TKG)");
        airports.add("Larantuka (LKA)");
        airports.add("Lhokseumawe (LSW)");
        airports.add("Lubuk Linggau (LLG)");
        airports.add("Luwuk (LUW)");
        airports.add("Makassar (UPG)");
        airports.add("Malang (MLG)");
        airports.add("Malinau (MLN)");
        airports.add("Mamuju (MJU)");
        airports.add("Manado (MDC)");
        airports.add("Manokwari (MKW)");
        airports.add("Mataram, Lombok (LOP)");
        airports.add("Maumere (MOF)");
        airports.add("Medan (MES)");
        airports.add("Medan Kualanamu (KNO)");
        airports.add("Melak (MLK)");
        airports.add("Melangguane (MNA)");
        airports.add("Merauke (MKQ)");
        airports.add("Meulaboh (MEQ)");
        airports.add("Morotai (OTI)");
        airports.add("Muara Teweh (MTW)");
        airports.add("Nabire (NBX)");
        airports.add("Naha (NAH)");
        airports.add("Natuna Ranai (NTX)");
        airports.add("Nias, Gunung Sitoli (GNS)");
        airports.add("Nunukan (NNX)");
        airports.add("Oksibil (OKL)");
        airports.add("Padang (PDG)");
        airports.add("Palangkaraya (PKY)");
        airports.add("Palembang (PLM)");
        airports.add("Palu (PLW)");
        // The order is mostly alphabetical but not strictly, since Palopo follows Palu and Agimuga
        // follows Ambon, so a caller needing sorted order must sort its copy.
        airports.add("Palopo (UPU)");
        airports.add("Pangkal Pinang (PGK)");
        airports.add("Pangkalan Bun (PKN)");
        airports.add("Pekanbaru (PKU)");
        airports.add("Pomalaa (PUM)");
        airports.add("Pontianak (PNK)");
        airports.add("Poso (PSJ)");
        airports.add("Potowai (PTW)");
        airports.add("Putussibau (PSU)");
        airports.add("Rote (RTI)");
        airports.add("Ruteng (RTG)");
        airports.add("Samarinda (SRI)");
        airports.add("Sampit (SMQ)");
        airports.add("Sanana (SQN)");
        airports.add("Saumlaki (SXK)");
        airports.add("Semarang (SRG)");
        airports.add("Selayar (YQR)");
        airports.add("Sibolga (FLZ)");
        airports.add("Silangit (DTB)");
        airports.add("Simeuleu (SMG)");
        airports.add("Sinabang (SNX)");
        airports.add("Sinak (SNK)");
        airports.add("Sintang (SQG)");
        airports.add("Solo (SOC)");
        airports.add("Sorong (SOQ)");
        airports.add("Subang (SZB)");
        airports.add("Sumbawa (SWQ)");
        airports.add("Surabaya (SUB)");
        airports.add("Tambolaka (TMC)");
        airports.add("Tanjung Pandan (TJQ)");
        airports.add("Tanjung Pinang (TNJ)");
        airports.add("Tanjung Selor (TJS)");
        airports.add("Tanjung Warukin (TJG)");
        airports.add("Tarakan (TRK)");
        airports.add("Ternate (TTE)");
        airports.add("Timika (TIM)");
        airports.add("Tobelo (KAZ)");
        airports.add("Tolitoli (TLI)");
        airports.add("Tual (LUV)");
        airports.add("Waingapu (WGP)");
        airports.add("Wakatobi (WKB)");
        // Wakatobi is a second name listed with two codes, WKB and WNI.
        airports.add("Wakatobi (WNI)");
        airports.add("Wamena (WMX)");
        airports.add("Yogyakarta (JOG)");
        // The returned list is a plain mutable ArrayList with no wrapper.
        return airports;
    }
}
