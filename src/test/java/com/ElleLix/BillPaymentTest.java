/*
 * Drives each bill-payment screen reached from a home tile through validation, bill fetch and
 * payment, then checks the record the payment leaves. Every test opens a screen with openTile and
 * fills it with the shared pick and type helpers. It then calls fetchAndPay, which reads the
 * member's balance, taps the fetch control, answers the fetched bill with payBill, taps the pay
 * control and gives the starting balance and amount to paid. Screens differ only in widget ids,
 * operator codes and extra fields, so the assertions check the fields each screen adds to the
 * record.
 */
package com.ElleLix;

import static com.ElleLix.RechargeTest.click;
import static com.ElleLix.RechargeTest.error;
import static com.ElleLix.RechargeTest.paid;
import static com.ElleLix.RechargeTest.payBill;
import static com.ElleLix.RechargeTest.pick;
import static com.ElleLix.RechargeTest.texts;
import static com.ElleLix.RechargeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ElleLix.Activitys.AllRechargeActivity;
import com.ElleLix.Activitys.EducationFeeActivity;
import com.ElleLix.Activitys.ElectricityActivity;
import com.ElleLix.Activitys.FASTagActivity;
import com.ElleLix.Activitys.GASActivity;
import com.ElleLix.Activitys.GasCylenderActivity;
import com.ElleLix.Activitys.InsuranceActivity;
import com.ElleLix.Activitys.LandlineActivity;
import com.ElleLix.Activitys.LoanEMIActivity;
import com.ElleLix.Activitys.WaterActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

public class BillPaymentTest extends AppTestBase {

    /** Fetches the bill with the fetch control, pays it from the dialog, then pays with the pay button; the recharge record. */
    private static Map<String, Object> fetchAndPay(Activity screen, int fetchId, int payId, String operatorCode, String number) {
        // Read before the first tap, so paid gets the wallet balance from ahead of this payment.
        BigDecimal before = member().balance;
        click(screen, fetchId);
        // payBill is given the operator code and the number as the screen is expected to send
        // them, and the amount it returns is passed on to paid.
        String amount = payBill(operatorCode, number);
        click(screen, payId);
        return paid(before, amount);
    }

    @Test
    public void electricityBillIsFetchedAndPaid() {
        ElectricityActivity screen = openTile("7", ElectricityActivity.class);
        pick(screen, R.id.electricity_provider, "Jaipur Vidyut Vitran Nigam");
        // Submitting with no consumer number has to stop at the field error before any fetch or
        // payment.
        click(screen, R.id.electricityrecharge);
        assertEquals("Enter Consumer Account (CA) Number", error(screen, R.id.input_consumer_number));

        type(screen, R.id.input_consumer_number, "210012345678");
        // The number typed into the field is the number the request is expected to carry.
        Map<String, Object> paid = fetchAndPay(screen, R.id.browse_fetchBill, R.id.electricityrecharge, "JVVNL", "210012345678");
        assertEquals("Jaipur Vidyut Vitran Nigam", paid.get("OperatorName"));
        // The screen is expected to close itself once the payment completes.
        waitFor(screen::isFinishing);
    }

    @Test
    public void landlineBillWithStdCodeCircleAndAccountIsFetchedAndPaid() {
        LandlineActivity screen = openTile("6", LandlineActivity.class);
        pick(screen, R.id.landline_operator, "BSNL Landline");
        pick(screen, R.id.circule_name, "Rajasthan");
        type(screen, R.id.input_landline_numberSTD, "0141");
        type(screen, R.id.input_customer_number, "AC1001");
        type(screen, R.id.input_bill_amount, "100");
        // Every other field is filled, so the error comes from the missing landline number alone.
        click(screen, R.id.landline_recharge);
        assertEquals("Enter Valid Landline number with code", error(screen, R.id.input_landline_number));

        type(screen, R.id.input_landline_number, "2345678");
        // The STD code and the number are expected joined by a hyphen, so 0141 and 2345678 give
        // 0141-2345678, which is also asserted as the record's Number.
        Map<String, Object> paid = fetchAndPay(screen, R.id.browse_fetchBill, R.id.landline_recharge, "BSL", "0141-2345678");
        assertEquals("0141-2345678", paid.get("Number"));
        assertEquals("Rajasthan", paid.get("CircleName"));
    }

    @Test
    public void gasInsuranceAndWaterBillsAreFetchedAndPaidWithTheirOwnFields() {
        GASActivity gas = openTile("8", GASActivity.class);
        pick(gas, R.id.gas_provider, "Indraprastha Gas");
        type(gas, R.id.input_consumer_number, "IGL778899");
        type(gas, R.id.input_bill_no, "12");
        // The bill number is filled for the gas form, but payBill is only given the operator code
        // and consumer number.
        assertEquals("Indraprastha Gas", fetchAndPay(gas, R.id.browse_fetchBill, R.id.btn_gas, "IGL", "IGL778899").get("OperatorName"));

        InsuranceActivity insurance = openTile("9", InsuranceActivity.class);
        pick(insurance, R.id.insurance_provider, "LIC of India");
        type(insurance, R.id.input_consumer_number, "POL123456");
        // The date of birth is typed as day-month-year without zero padding.
        type(insurance, R.id.input_dob, "15-8-1990");
        assertEquals("LIC of India", fetchAndPay(insurance, R.id.browse_fetchBill, R.id.btn_insurance, "LIC", "POL123456").get("OperatorName"));

        WaterActivity water = openTile("12", WaterActivity.class);
        pick(water, R.id.water_provider, "Delhi Jal Board");
        type(water, R.id.input_consumer_number, "DJB5544");
        type(water, R.id.input_mobile_no, "9811122233");
        assertEquals("Delhi Jal Board", fetchAndPay(water, R.id.browse_fetchBill, R.id.waterrecharge, "DJB", "DJB5544").get("OperatorName"));
    }

    @Test
    public void otherBillerFormIsBuiltFromItsFieldsValidatedFetchedAndPaid() {
        AllRechargeActivity screen = openTile("10", AllRechargeActivity.class);
        pick(screen, R.id.spinOperator, "Municipal Corporation Tax");
        // Choosing the operator builds the form's EditText fields at run time, so the test waits
        // until the container holds the two fields this biller has.
        LinearLayout form = screen.findViewById(R.id.editTextContainer);
        waitFor(() -> form.getChildCount() == 2);
        EditText propertyId = (EditText) form.getChildAt(0);
        assertEquals("Property ID", propertyId.getHint().toString());
        propertyId.setText("AB1");
        click(screen, R.id.browse_fetchBill);
        // AB1 is refused on fetch, and the error text follows the field's hint, Property ID.
        assertEquals("Enter Valid Property ID", String.valueOf(propertyId.getError()));

        propertyId.setText("AB12345");
        // This screen pays through the control with the electricityrecharge id, not a
        // screen-specific one.
        Map<String, Object> paid = fetchAndPay(screen, R.id.browse_fetchBill, R.id.electricityrecharge, "MCT", "AB12345");
        assertEquals("Municipal Corporation Tax", paid.get("OperatorName"));

        AllRechargeActivity cable = openTile("46", AllRechargeActivity.class);
        // Tile 46 opens the same activity, and its screen text has to include Cable TV.
        assertTrue(texts(cable).contains("Cable TV"));
        pick(cable, R.id.spinOperator, "Hathway Cable TV");
        LinearLayout cableForm = cable.findViewById(R.id.editTextContainer);
        // Hathway Cable TV builds a single field.
        waitFor(() -> cableForm.getChildCount() == 1);
        assertEquals("Subscriber Number", ((EditText) cableForm.getChildAt(0)).getHint().toString());
    }

    @Test
    public void retrofitBillsAreFetchedAndPaidForTheChosenOperator() {
        // Each row holds the home tile, the activity class, the operator code expected in the
        // request and the operator name expected in the record.
        Object[][] screens = {{"36", EducationFeeActivity.class, "DPS", "Delhi Public School"},
                {"35", FASTagActivity.class, "ICFT", "ICICI Bank FASTag"},
                {"30", GasCylenderActivity.class, "HPGC", "HP Gas Cylinder Booking"},
                {"34", LoanEMIActivity.class, "BAJL", "Bajaj Finance Loan"}};
        for (Object[] s : screens) {
            // The unchecked cast holds because every second column is an Activity class.
            Activity screen = openTile((String) s[0], (Class<? extends Activity>) s[1]);
            click(screen, R.id.waterrecharge);
            // Submitting empty has to raise a field error; only its leading word is the same
            // across the four screens.
            assertTrue(error(screen, R.id.input_consumer_number).startsWith("Enter"));
            type(screen, R.id.input_consumer_number, "CN4455");
            type(screen, R.id.input_mobile_no, "9811122233");
            // These screens fetch with bill_fetch instead of browse_fetchBill and pay with
            // waterrecharge.
            assertEquals(s[3], fetchAndPay(screen, R.id.bill_fetch, R.id.waterrecharge, (String) s[2], "CN4455").get("OperatorName"));
            waitFor(screen::isFinishing);
        }
    }
}
