package com.landania.nepalekart.View;

/**
 * Confirm a recharge-card purchase: the same confirm-and-pay step as
 * CheckpaymentElectricityActivity, over the same "MyPref" hand-off.
 */
public class CheckpaymentActivity extends CheckpaymentElectricityActivity {
}
