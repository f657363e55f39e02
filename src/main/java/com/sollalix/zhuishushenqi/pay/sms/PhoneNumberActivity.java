/*
 * Collects a phone number, looks up its carrier and province over HTTP, and either starts a charge
 * or finishes with result code 11001. onClick stores the trimmed input in phoneNumber, shows the
 * progress dialog and starts a thread running PhoneLookupTask, which calls handlePhoneSegment.
 * That method fetches text with fetchUrlContent, parses it into zoneResult, and posts ChargeTask
 * or FallbackChargeTask to handler. The price comes from the float extra sms_charge_price, and
 * fromMonth, set in onCreate, picks the payment manager those tasks use.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import com.sollalix.zhuishushenqi.api.ApiService;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.GetZoneResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.zhuishushenqi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

@NBSInstrumented
public class PhoneNumberActivity extends BaseActivity implements View.OnClickListener
{
  /**
   * Shown in onClick before the lookup thread starts, so handlePhoneSegment always has one to
   * dismiss; every completed path through that method dismisses it.
   */
  private ProgressDialog progressDialog;
  private EditText phoneNumberEdit;
  private Button sendButton;
  /**
   * Created during construction on the main thread, so Runnables posted to it from the lookup
   * thread run on the main thread.
   */
  private Handler handler = new Handler();
  /**
   * Written by handlePhoneSegment on the lookup thread; while it is null, that method only
   * dismisses the dialog and the activity stays open.
   */
  private GetZoneResult zoneResult;
  String phoneNumber;
  private static Gson gson = new Gson();
  /**
   * Comma-separated province names from the rdo_not_support_province config entry, read once at
   * construction; null or empty excludes no province.
   */
  private String unsupportedProvinces = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "rdo_not_support_province");
  boolean fromMonth;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_number);
    setActionTitle("短信充值");
    this.phoneNumberEdit = ((EditText) findViewById(R.id.edtPhoneNumber));
    this.sendButton = ((Button) findViewById(R.id.btnSend));
    this.sendButton.setOnClickListener(this);
    this.phoneNumberEdit.addTextChangedListener(textWatcher);
    this.fromMonth = getIntent().getBooleanExtra("isfromMonth", false);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private TextWatcher textWatcher = new TextWatcher()
  {
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      // Any non-empty text, spaces included, makes the button red and clickable; clearing the
      // field restores the disabled background and blocks clicks.
      if (0 < s.length())
      {
        PhoneNumberActivity.this.sendButton.setBackgroundResource(R.drawable.common_btn_red_bg);
        PhoneNumberActivity.this.sendButton.setClickable(true);
      }
      else {
        PhoneNumberActivity.this.sendButton.setBackgroundResource(R.drawable.bg_sms_commit_disable);
        PhoneNumberActivity.this.sendButton.setClickable(false);
      }
    }

    public void afterTextChanged(Editable s)
    {
    }
  };

  /**
   * Back only opens a confirmation dialog; the activity leaves solely through the positive button.
   */
  @Override
  public void onBackPressed()
  {
    DialogBuilder dialogBuilder = new DialogBuilder(this);
    dialogBuilder.setTitle(R.string.sms_pay_cacenl_title);
    dialogBuilder.setMessage(R.string.sms_pay_cacenl_text);
    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(DialogInterface dialog, int which) {
        // The qualified PhoneNumberActivity.super is needed because a plain super here would refer
        // to the anonymous listener's superclass.
        PhoneNumberActivity.super.onBackPressed();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
    };
    dialogBuilder.positiveText = "确认";
    dialogBuilder.positiveListener = confirmListener;
    dialogBuilder.negativeText = "取消";
    dialogBuilder.negativeListener = null;
    dialogBuilder.show();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (view.getId() == R.id.btnSend) {
      this.phoneNumber = AppUtils.getTrimmedText(this.phoneNumberEdit);
      if ((!PhoneBindManager.isValidPhone(this.phoneNumber)) && (this.phoneNumber != null))
      {
        ToastUtil.showToast(this, "请输入合法的手机号!");
        // Clearing the field also fires textWatcher, which disables the button until a new number
        // is typed.
        this.phoneNumberEdit.setText("");
      }
      else {
        this.progressDialog = ProgressDialog.show(this, null, "加载中...");
        new Thread(new PhoneLookupTask(this)).start();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Runs on the lookup thread. An exception posts ChargeTask; the checked carrier with an unlisted
   * province posts FallbackChargeTask; any other parsed result with a carrier name sets 11001 and
   * finishes; both posts need a price other than -1.
   */
  static void handlePhoneSegment(PhoneNumberActivity activity, String phoneNumber) {
    String url = ApiService.toBackend(String.format("https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=%s", new Object[] { phoneNumber }));
    try
    {
      String msg = fetchUrlContent(url);
      if (msg != null)
      {
        // Only text containing the marker is parsed; otherwise zoneResult keeps its previous
        // value.
        if (msg.contains("__GetZoneResult_"))
        {
          // Removing the marker and every '=' and turning single quotes into double quotes leaves
          // JSON for Gson, e.g. __GetZoneResult_ = {'k':'v'} becomes {"k":"v"}.
          msg = msg.replace("__GetZoneResult_", "").replace("=", "").replace("'", "\"").replace("'", "\"");
          if (!(gson instanceof Gson))
            activity.zoneResult = gson.fromJson(msg, GetZoneResult.class);
          else {
            activity.zoneResult = NBSGsonInstrumentation.fromJson(gson, msg, GetZoneResult.class);
          }
        }
      }
      else {
        activity.setResult(11001);
        activity.finish();
      }
    } catch (Exception e) {
      // The float extra is truncated toward zero, e.g. 9.9F gives 9; a missing extra yields the -1
      // sentinel checked next.
      int price = (int)activity.getIntent().getFloatExtra("sms_charge_price", -1.0F);
      if (price == -1) {
        ToastUtil.showToast(activity, "获取支付金额失败,请退出后重试");
        activity.progressDialog.dismiss();
        return;
      }

      // Any exception from the fetch or the Gson parse lands here, so a failed lookup still tries
      // a charge via ChargeTask on the main thread.
      activity.handler.post(new ChargeTask(activity, price));
    }

    // Reached on success and after the exception fallback is posted. The early return on price -1
    // in the catch dismisses the dialog itself.
    activity.progressDialog.dismiss();
    // With no parsed result or no carrier name nothing else happens, leaving the activity open
    // with the dialog gone.
    if ((activity.zoneResult != null) && (activity.zoneResult.getCatName() != null))
    {
      // Only this carrier is checked against the province list; any other carrier falls through to
      // result 11001 and finish.
      if ("中国移动".equals(activity.zoneResult.getCatName()))
      {
        // true when the number's province is in the unsupported list
        boolean supportProvinces = false;
        if ((activity.unsupportedProvinces != null) && (activity.unsupportedProvinces.length() > 0)) {
          // Entries are compared exactly, without trimming. Example: a config of A,B splits into A
          // and B; province B sets the flag and ends with result 11001, while province C leaves it
          // false and a charge is posted.
          String[] arrayOfProvinces = activity.unsupportedProvinces.split(",");
          String[] provinceList = arrayOfProvinces; int i = provinceList.length; for (int j = 0; j < i; j++) { String province = provinceList[j];
            if (province.equals(activity.zoneResult.getProvince()))
            {
              supportProvinces = true;
              break;
            }
          }
        }

        if (!supportProvinces)
        {
          // Unlike the catch path, this early return needs no dismiss because the dialog was
          // already dismissed above; the activity stays open.
          int price = (int)activity.getIntent().getFloatExtra("sms_charge_price", -1.0F);
          if (price == -1) {
            ToastUtil.showToast(activity, "获取支付金额失败,请退出后重试");
            return;
          }

          activity.handler.post(new FallbackChargeTask(activity, price));
          // Returning skips setResult and finish, keeping the activity open for the posted charge.
          return;
        }
      }
      activity.setResult(11001);
      activity.finish();
    }
  }

  /**
   * Decodes the body as GB2312 and appends a newline after each line, so lines a and b give
   * a\nb\n; read errors are printed and swallowed, returning whatever text was gathered.
   */
  public static String fetchUrlContent(String urlStr) {
    URL url = null;
    try {
      url = new URL(urlStr);
    } catch (MalformedURLException e1) {
      e1.printStackTrace();
      System.out.println("url 格式错误");
    }

    URLConnection connection = null;
    try {
      connection = NBSInstrumentation.openConnection(url.openConnection());
      connection.setConnectTimeout(10000);
      connection.connect();
    } catch (IOException e) {
      e.printStackTrace();
      System.out.println("连接错误");
    }

    String s = "";
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "gb2312"));

      while (true)
      {
        String str = in.readLine();
        if (str == null) {
          break;
        }
        // readLine drops each terminator, whether \n, \r or \r\n, and a single \n is appended in
        // its place.
        s = s + str + "\n";
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();

      System.out.println("读取数据错误");
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return s;
  }

  /**
   * This override and the lifecycle ones below only wrap the superclass call in monitoring hooks.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
