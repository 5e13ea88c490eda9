/*
 * Shows the wallet screen as a three-column grid of tiles and opens the matching screen when a
 * tile is tapped. handleWallList fills three parallel lists: tile IDs, names and icons. It picks
 * the IDs from the AppController service flags and the member type stored in PrefManager, so
 * prefManager must exist before it runs. The click listener reads the ID at the tapped position
 * and either starts a screen or sends a report type to HistoryActivity. The Scan QR tile starts a
 * barcode scan. onActivityResult decodes the scan and, when it matches this app, opens a fund
 * transfer prefilled with the scanned mobile number.
 */
package com.ElleLix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.AddFundRequest;
import com.ElleLix.Activitys.AddFundRequestHistory;
import com.ElleLix.Activitys.AddMoneyInWallet;
import com.ElleLix.Activitys.FundTransferActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.MemberDownlineActivity;
import com.ElleLix.Activitys.MicroAtmHistory;
import com.ElleLix.Activitys.MyCommissonActivity;
import com.ElleLix.Activitys.RechargeHistory;
import com.ElleLix.Activitys.TransactionHistory;
import com.ElleLix.Adapter.WalletItemAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.UPI.UPIActivity;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.GridSpacingItemDecoration;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.RecyclerTouchListener;
import com.ElleLix.aeps_pan_history.HistoryActivity;
import com.ElleLix.aeps_pan_history.actvity.AepsWalletSummeryHistory;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wallet grid screen; the three lists and two maps below live as long as the fragment instance, so
 * they outlast each view it inflates.
 */
public class WalletFragment extends BaseFragment {

    /**
     * Created in onCreateView and read by handleWallList for the member type; it is null until the
     * first view is built.
     */
    PrefManager prefManager;

    /**
     * Same index order as Walletname and WalletIcon. The adapter gets the names and icons, while
     * the click handler reads this list by adapter position.
     */
    private ArrayList<String> WalletnameID = new ArrayList<>();
    private ArrayList<String> Walletname = new ArrayList<>();
    private ArrayList<Integer> WalletIcon = new ArrayList<>();
    /**
     * Lookup from tile ID to label and icon; handleWallList copies only the IDs it selects from
     * these maps into the display lists.
     */
    private HashMap<String, String> serviceName = new HashMap<>();
    private HashMap<String, Integer> serviceIcon = new HashMap<>();

    private RecyclerView walletRecyclerView;
    private Intent rechargeIntent;
    private Context context;
    /**
     * Request code for the fund transfer screen started from tile 1, so onActivityResult can tell
     * that return apart from an unknown one.
     */
    private static int CODE = 1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stay null when the fragment is created without an argument Bundle.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Report types passed to HistoryActivity as the "FragmentType" extra. The tile ID does not
     * equal the type: tile 13 sends aepsTransaction, which is 7.
     */
    int panHistory = 1,aepsSatelemtn = 2,microATMsatelment = 3,aepsSatelmentReport = 4,
            microATMSettlementReport = 5,microAtmTransaction = 6,aepsTransaction = 7
            ,aepsdownlinerbalance = 8,aepswalletSummary = 9;

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Kept for building intents, toasts and PrefManager outside the calls that receive a
        // context.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here so the context is non-null before PrefManager and handleWallList use it,
        // even if onCreate ran without an attached activity.
        context = getActivity();
        prefManager = new PrefManager(context);
        // Must run before the adapter is built, because the adapter is given Walletname and
        // WalletIcon as they stand at this point.
        handleWallList();
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        walletRecyclerView = (RecyclerView) view.findViewById(R.id.wallet_list_item);
        // Each item takes a name and icon from the same index, so both lists must stay the same
        // length and order as WalletnameID.
        WalletItemAdapter adapter = new WalletItemAdapter(Walletname, WalletIcon);
        walletRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        walletRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
        walletRecyclerView.setAdapter(adapter);

        // The touch helper reports the adapter position. That position is used as an index into
        // WalletnameID, which works because handleWallList keeps that list aligned with the
        // adapter's lists.
        walletRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, walletRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each branch parses the ID string again and compares it to a number. For example,
                // with AEPS and PAN on, MicroATM off and member type "3", position 7 holds "12".
                if (Integer.parseInt(WalletnameID.get(position)) == 1) {
                    rechargeIntent = new Intent(context, FundTransferActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // This is the only tile started for a result. Its return reaches
                    // onActivityResult with CODE and no scanner match.
                    startActivityForResult(rechargeIntent, CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }

                else if (Integer.parseInt(WalletnameID.get(position)) == 2) {
                    // The scan runs through the hosting activity. Its outcome is handled in
                    // onActivityResult, not here.
                    callScanFragment();
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 4) {
                    rechargeIntent = new Intent(context, AddFundRequest.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                } else if (Integer.parseInt(WalletnameID.get(position)) == 10) {
                    rechargeIntent = new Intent(context, MicroAtmHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 5) {
                    rechargeIntent = new Intent(context, TransactionHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 6) {
                    rechargeIntent = new Intent(context, RechargeHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 7) {
                    rechargeIntent = new Intent(context, AddFundRequestHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 8) {
                    rechargeIntent = new Intent(context, MyCommissonActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 9) {
                    rechargeIntent = new Intent(context, MemberDownlineActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
                else if (Integer.parseInt(WalletnameID.get(position)) == 20) {
                    rechargeIntent = new Intent(context, AddMoneyInWallet.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 11) {
                    // Tiles 11 through 18 open HistoryActivity with a report type instead of a
                    // dedicated screen.
                    callIntent(panHistory);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 12) {
                    callIntent(aepsSatelemtn);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 13) {
                    // Tile 13 sends type 7, not 3, because the constants do not follow the tile
                    // order.
                    callIntent(aepsTransaction);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 14) {
                    callIntent(microATMsatelment);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 15) {
                    callIntent(aepsSatelmentReport);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 16) {
                    callIntent(microATMSettlementReport);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 17) {
                    callIntent(microAtmTransaction);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 18) {
                    callIntent(aepsdownlinerbalance);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 19) {
                    rechargeIntent = new Intent(context, AepsWalletSummeryHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }else if (Integer.parseInt(WalletnameID.get(position)) == 21) {
                    // Uses the stored context to start the UPI screen with frgType 1, and sets no
                    // custom transition.
                    Intent in = new Intent(context, UPIActivity.class);
                    in.putExtra("frgType", 1);
                    context.startActivity(in);
                }
                else {
                    // Reached for any ID with no branch, and shows the raw grid position.
                    Toast.makeText(context, "click " + position, Toast.LENGTH_SHORT).show();
                }
            }
        }));

        return view;
    }

    /**
     * Shared launcher for the history-type tiles. It always targets HistoryActivity and differs
     * only by the FragmentType extra.
     */
    private void callIntent(int fragmentType){
        rechargeIntent = new Intent(context, HistoryActivity.class);
        rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // HistoryActivity reads this value to choose which history it shows; any int not among the
        // constants above is still passed through unchecked.
        rechargeIntent.putExtra("FragmentType", fragmentType);
        startActivity(rechargeIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
    }

    /**
     * Builds the tile set. It first fills the name and icon maps, then picks IDs in a fixed order,
     * then copies each chosen ID's name and icon into the display lists.
     */
    private void handleWallList() {
        serviceName.put("1", "Transfer Fund");
        serviceName.put("2", "Scan QR");
        serviceName.put("4", "Fund Request");
        serviceName.put("5", "Transaction Summary");
        serviceName.put("6", "Recharge History");
        serviceName.put("7", "Fund Request History");
        serviceName.put("8", "My Commission");
        serviceName.put("9", "My DownLine");
        serviceName.put("11", "PAN History");
        serviceName.put("12", "AEPS Settlement");
        serviceName.put("13", "AEPS Transaction");
        serviceName.put("14", "MicroATM Settlement");
        serviceName.put("15", "AEPS Settlement Report");
        serviceName.put("16", "MicroATM Settlement Report");
        serviceName.put("17", "MicroATM Transaction");
        serviceName.put("18", "AEPS DownLine Balance");
        serviceName.put("19", "AEPS Wallet Summary");
        serviceName.put("20", "Add Money");

        serviceIcon.put("1", R.drawable.fund_transfer_icon);
        serviceIcon.put("2", R.drawable.scan_qr_code);
        serviceIcon.put("4", R.drawable.fund_request_icon);
        serviceIcon.put("5", R.drawable.transaction_history_icon);
        serviceIcon.put("6", R.drawable.recharge_history_icon);
        serviceIcon.put("7", R.drawable.fund_request_history_icon);
        serviceIcon.put("8", R.drawable.commision_icon);
        serviceIcon.put("9", R.drawable.member_downline_icon);
        serviceIcon.put("11", R.drawable.icon_pan_history);
        serviceIcon.put("12", R.drawable.icon_aepssettlement);
        serviceIcon.put("13", R.drawable.icon_aepstransaction);
        serviceIcon.put("14", R.drawable.icon_microamt_ettlement);
        serviceIcon.put("15", R.drawable.icon_aepsettlement_report);
        serviceIcon.put("16", R.drawable.icon_microamt_settlement_report);
        serviceIcon.put("17", R.drawable.icon_microamt_transactionhistory);
        serviceIcon.put("18", R.drawable.icon_microamt_settlement_report);
        serviceIcon.put("19", R.drawable.icon_microamt_transactionhistory);
        serviceIcon.put("20", R.drawable.add_money_icon);


        // Clearing is needed because the lists are fields and onCreateView can run again on the
        // same fragment. Without it, every tile would appear twice after the view is recreated.
        WalletnameID.clear();
        Walletname.clear();
        WalletIcon.clear();
        WalletnameID.add("1");
        WalletnameID.add("2");
        WalletnameID.add("4");
        WalletnameID.add("5");
        WalletnameID.add("6");
        WalletnameID.add("7");
        WalletnameID.add("8");

        // The AEPS tiles need both the PAN and AEPS flags. If either is false, IDs 12, 13, 15, 18
        // and 19 are left out.
        if (AppController.panService && AppController.AEPSService) {
            WalletnameID.add("12");
            WalletnameID.add("13");
            WalletnameID.add("15");
            WalletnameID.add("18");
            WalletnameID.add("19");
        }

        // Added after the AEPS block, so when both groups are on, the MicroATM tiles come after
        // the AEPS tiles in the grid.
        if (AppController.MicroATMService) {
            WalletnameID.add("14");
            WalletnameID.add("16");
            WalletnameID.add("17");
        }

        // Member types 5 and 6 have no downline
        String membrType = prefManager.getUserDetails().get("memberIDtype");
        // The empty branch adds nothing. Every other member type gets tile 9, which is placed last
        // in the grid.
        if (membrType.equals("5") || membrType.equals("6")) {

        } else
            WalletnameID.add("9");

        // The outer loop follows WalletnameID order, so grid order matches the add order above
        // whatever order the HashMap is iterated in. Each ID matches at most one map key.
        for (int i = 0; i < WalletnameID.size(); i++) {
            for (Map.Entry<String, String> entry : serviceName.entrySet()) {

                String key = entry.getKey();

                // Name and icon are appended together for each match. An ID with no key in
                // serviceName would add nothing and shift every later position out of line with
                // WalletnameID.
                if (key.equals(WalletnameID.get(i))) {
                    Walletname.add(serviceName.get(key));
                    WalletIcon.add(serviceIcon.get(key));
                }

            }
        }
    }

    /**
     * Sets up the scanner to accept every barcode format, and catches any exception so a failure
     * to launch only prints a stack trace.
     */
    private void callScanFragment() {
        try {
            IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            intentIntegrator.setPrompt("Scan a barcode");
            // Camera index 0. Beep is off, rotation is free and no image of the barcode is
            // returned with the result.
            intentIntegrator.setCameraId(0);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.setOrientationLocked(false);
            intentIntegrator.setBarcodeImageEnabled(false);
            intentIntegrator.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for any request code that is not the scanner's. The
        // return from FundTransferActivity (CODE) is no failure, so only other results say so.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A non-null result means the request code was the scanner's; a null contents value inside
        // it means the scan ended without data.
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // QR payload is Base64-encoded JSON
                    byte[] valueDecoded = Base64.decode(result.getContents(), Base64.DEFAULT);
                    String decodeValue = new String(valueDecoded, StandardCharsets.UTF_8);

                    // A bad Base64 string or text that is not JSON throws here and is reported by
                    // the catch below as an invalid code.
                    JSONObject jsonObject = new JSONObject(decodeValue);
                    // A code is accepted only when its "ComapyName" field equals this app's
                    // app_name string. A missing field throws and also counts as invalid.
                    if (jsonObject.getString("ComapyName").equals(getString(R.string.app_name))) {
                        // Shows the raw scanned text, which is still Base64, not the decoded JSON.
                        Toast.makeText(getActivity(), "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                        // The scanned "Mobile" value is passed as "content". This launch is a
                        // plain startActivity, so its return does not come back with CODE.
                        intent.putExtra("content", jsonObject.getString("Mobile"));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
                    } else {
                        Toast.makeText(context, "Invalid QR Code", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Catches decoding, JSON and missing-key errors alike, so each bad scan gets
                    // the same message.
                    Toast.makeText(context, "Invalid QR Code", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } else if (requestCode != CODE) {
            Toast.makeText(getActivity(), "Failure", Toast.LENGTH_LONG).show();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty handler: nothing in this fragment sends a request, so any response routed here is
     * ignored.
     */
    @Override
    public void onResponseHandler(String response, String tag) {

    }

    /**
     * Empty like the success handler, so request errors produce no message on this screen.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {

    }

    /**
     * Contract a host activity can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
