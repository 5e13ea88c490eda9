/*
 * Drives the recharge screens through their home tiles and checks what reaches the wallet and the
 * stored records. These screens cover prepaid and postpaid mobile, DTH and data card. Each test
 * opens a tile by its number, fills the form and uses the plan, R-offer, bill or customer lookups
 * before paying. paid waits for the exact debit from the 5000.00 starting balance and returns the
 * stored recharge. Plan screens are opened with start. Their result intent is passed back to the
 * parent's onActivityResult with request code 1.
 */
package com.ElleLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ElleLix.Activitys.DTHActivity;
import com.ElleLix.Activitys.DatacardActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.MobileActivity;
import com.ElleLix.Activitys.RofferActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Tabview.TariffPlan;
import com.ElleLix.Tabview.TariffPlanDTH;
import com.ElleLix.Tabview.TariffPlanDataCard;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

public class RechargeTest extends AppTestBase {

    /** The demo member's balance at the start of each test. */
    static final BigDecimal FULL = new BigDecimal("5000.00");

    /** Waits for the operator list (the number's operator lookup picks from it). */
    static void operatorsLoaded(Activity activity) {
        MaterialSpinner operator = activity.findViewById(R.id.operator_name);
        waitFor(() -> operator.getItems() != null && operator.getItems().size() > 1);
    }

    /** Picks an item of a spinner from its drop-down list, as a tap does (the list hides the selected item). */
    static void pick(Activity activity, int spinnerId, String item) {
        MaterialSpinner spinner = activity.findViewById(spinnerId);
        waitFor(() -> spinner.getItems() != null && spinner.getItems().contains(item));
        int index = spinner.getItems().indexOf(item);
        // The drop-down leaves out the selected item, so items after it move up one place. With
        // items A, B, C and index 0 selected, C is index 2 but position 1 in the list; items
        // before the selection keep their index.
        spinner.getListView().performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
    }

    /** Waits for the bill dialog, checks it shows the amount of the stand-in's bill and taps Pay; returns that amount. */
    static String payBill(String operatorCode, String number) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected amount comes from the bill record in store() for this operator and number,
        // not from the screen.
        String amount = (String) bill(operatorCode, number).get("billamount");
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Bill Amount : " + amount));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close means the caller sees the screen after Pay was handled.
        waitFor(() -> !dialog.isShowing());
        return amount;
    }

    /** The member's last recharge, once the wallet holding the balance before was debited by the amount. */
    static Map<String, Object> paid(BigDecimal before, String amount) {
        // compareTo ignores scale, so a balance of 4851.0 still matches 5000.00 minus 149, which
        // is 4851.00; equals would not match it.
        waitFor(() -> member().balance.compareTo(before.subtract(new BigDecimal(amount))) == 0);
        synchronized (store()) { // the stand-in debits and records under this lock
            // Only the latest entry of recharges is returned; earlier ones are ignored.
            return store().records("recharges").get(store().records("recharges").size() - 1);
        }
    }

    /** The stand-in's bill of a number. */
    static Map<String, Object> bill(String operatorCode, String number) {
        // The first bill matching both OperatorCode and Number is returned; if none matches, the
        // test fails with the number in the message.
        for (Map<String, Object> bill : store().records("bills")) {
            if (bill.get("OperatorCode").equals(operatorCode) && bill.get("Number").equals(number)) return bill;
        }
        throw new AssertionError("no bill for " + number);
    }

    @Test
    public void prepaidRechargeLooksUpTheOperatorAndDebitsTheWallet() {
        MobileActivity mobile = openTile("1", MobileActivity.class);
        operatorsLoaded(mobile);
        click(mobile, R.id.mobilerecharge);
        // An empty number is refused before any amount check.
        assertEquals("Not a Valid Mobile Number", error(mobile, R.id.input_mobile_number));

        type(mobile, R.id.input_mobile_number, "9876512345");
        MaterialSpinner operator = mobile.findViewById(R.id.operator_name), circle = mobile.findViewById(R.id.circule_name);
        // Typing the number starts an operator lookup; the wait ends once an operator above index
        // 0 is selected, with the circle set alongside.
        waitFor(() -> operator.getSelectedIndex() > 0);
        assertEquals("Airtel", operator.getText().toString());
        assertEquals("Rajasthan", circle.getText().toString());
        click(mobile, R.id.mobilerecharge);
        assertEquals("Amount can't be blank", error(mobile, R.id.input_amount));

        type(mobile, R.id.input_amount, "149");
        click(mobile, R.id.mobilerecharge);
        // 5000.00 minus 149 leaves 4851.00; the finished screen toasts success, and the record
        // carries the looked-up operator and circle and an empty promo code.
        Map<String, Object> recharge = paid(FULL, "149");
        waitFor(mobile::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("successful"));
        assertEquals("9876512345", recharge.get("Number"));
        assertEquals("Airtel", recharge.get("OperatorName"));
        assertEquals("Rajasthan", recharge.get("CircleName"));
        assertEquals("", recharge.get("PromoCode"));
    }

    @Test
    public void plansAndROffersFillTheAmountAndThePromoCodeIsChecked() {
        MobileActivity mobile = openTile("1", MobileActivity.class);
        operatorsLoaded(mobile);
        type(mobile, R.id.input_mobile_number, "9876512345");
        waitFor(() -> ((MaterialSpinner) mobile.findViewById(R.id.operator_name)).getSelectedIndex() > 0);

        // For prepaid with an operator set, this button opens the plans and does not report a
        // missing operator.
        click(mobile, R.id.browse_fetchBill);
        assertTrue(!texts(mobile).contains("Select Operator Name"));
        TariffPlan plans = start(mobile, TariffPlan.class);
        waitFor(() -> texts(plans).contains("Unlimited calls"));
        assertTrue(texts(plans).contains("FULLTT"));
        plans.findViewById(R.id.recharge_amount).performClick();
        // The plan's result is passed back by hand with request code 1, and its amount of 149
        // fills the field.
        mobile.onActivityResult(1, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("149", ((EditText) mobile.findViewById(R.id.input_amount)).getText().toString());

        click(mobile, R.id.txt_r_offer);
        // The R-offer screen does not start at once, so the test waits for its intent first.
        waitFor(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        RofferActivity offers = start(mobile, RofferActivity.class);
        assertTrue(texts(offers).contains("6 GB data pack"));
        offers.findViewById(R.id.recharge_amount).performClick();
        // Only the offer's result intent is checked; it is never fed back to the recharge screen.
        assertEquals("49", shadowOf(offers).getResultIntent().getStringExtra("Recharge Amount"));

        // The promo check refuses "FEST1" and accepts "FEST10".
        type(mobile, R.id.promo_code, "FEST1");
        click(mobile, R.id.promo_check);
        waitFor(() -> texts(mobile).contains("Invalid Promo Code"));
        type(mobile, R.id.promo_code, "FEST10");
        click(mobile, R.id.promo_check);
        waitFor(() -> texts(mobile).contains("Promo code FEST10 applied"));
    }

    @Test
    public void postpaidBillIsFetchedAndPaid() {
        MobileActivity mobile = openTile("2", MobileActivity.class);
        type(mobile, R.id.input_mobile_number, "9812345678");
        click(mobile, R.id.browse_fetchBill);
        // Fetching a bill with no operator chosen asks for one.
        waitFor(() -> texts(mobile).contains("Select Operator Name"));

        pick(mobile, R.id.operator_name, "Jio Postpaid");
        pick(mobile, R.id.circule_name, "Delhi NCR");
        click(mobile, R.id.browse_fetchBill);
        // JOP is the operator code the bill records use for this number; Pay copies the bill
        // amount into the amount field.
        String amount = payBill("JOP", "9812345678");
        assertEquals(amount, ((EditText) mobile.findViewById(R.id.input_amount)).getText().toString());

        click(mobile, R.id.mobilerecharge);
        assertEquals("Jio Postpaid", paid(FULL, amount).get("OperatorName"));
        // Paying settles the bill, so its record now reads 0.00.
        assertEquals("0.00", bill("JOP", "9812345678").get("billamount"));
    }

    @Test
    public void dthRechargeWithCustomerInfoROffersAndPlans() {
        DTHActivity dth = openTile("5", DTHActivity.class);
        type(dth, R.id.input_dth_number, "1234567890");
        pick(dth, R.id.operator_name, "Tata Play");
        click(dth, R.id.txtCustomerDeatil);
        // The customer lookup for the DTH number shows the holder and a balance of 45.00.
        waitFor(() -> texts(dth).contains("Customer Name : Anil Sharma"));
        assertTrue(texts(dth).contains("Balance : 45.00"));

        click(dth, R.id.txt_r_offer);
        waitFor(() -> shadowOf(dth).peekNextStartedActivity() != null);
        assertTrue(texts(start(dth, RofferActivity.class)).contains("Hindi Value Pack"));

        click(dth, R.id.tariffplan);
        TariffPlanDTH plans = start(dth, TariffPlanDTH.class);
        waitFor(() -> texts(plans).contains("Basic pack, 100 channels"));
        plans.findViewById(R.id.recharge_amount).performClick();
        dth.onActivityResult(1, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("153", ((EditText) dth.findViewById(R.id.input_amount)).getText().toString());

        click(dth, R.id.dthrecharge);
        assertEquals("Tata Play", paid(FULL, "153").get("OperatorName"));
        // The 153 plan raises the DTH customer's balance from 45.00 to 198.00.
        assertEquals("198.00", store().records("dthcustomers").get(0).get("Balance"));
    }

    @Test
    public void dataCardRechargeWithItsPlans() {
        DatacardActivity card = openTile("3", DatacardActivity.class);
        type(card, R.id.input_datacard_number, "7000011111");
        pick(card, R.id.operator_name, "Jio Datacard");
        pick(card, R.id.circule_name, "Mumbai");
        click(card, R.id.tariffplan);
        Intent intent = shadowOf(card).peekNextStartedActivity();
        // The plans intent carries the circle code, 3 for Mumbai.
        assertEquals(3, intent.getIntExtra("circleCode", 0));
        TariffPlanDataCard plans = start(card, TariffPlanDataCard.class);
        waitFor(() -> texts(plans).contains("10 GB data"));
        plans.findViewById(R.id.recharge_amount).performClick();
        card.onActivityResult(1, Activity.RESULT_OK, shadowOf(plans).getResultIntent());

        click(card, R.id.datacardrecharge);
        // The chosen plan's amount of 98 is debited, so 5000.00 must fall to 4902.00.
        Map<String, Object> recharge = paid(FULL, "98");
        assertEquals("Jio Datacard", recharge.get("OperatorName"));
        assertEquals("Mumbai", recharge.get("CircleName"));
    }
}
