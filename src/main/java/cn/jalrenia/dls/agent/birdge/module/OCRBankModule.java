/*
 * Exposes a React Native method that scans a bank card with the camera and settles a JavaScript
 * promise with the recognised card data. scanBankCard requests storage, camera and phone-state
 * permissions. When they are granted, it calls AppManager's finishAllActivity, starts ScanCamera
 * for a result under request code 1023, and installs a Handler bound to that call's promise. The
 * module is registered as an activity event listener, so onActivityResult receives the scanner's
 * result, packs it into a WritableMap and posts it to that Handler, which resolves or rejects the
 * promise. The handler field is the only state the two share, and each grant replaces it, so only
 * the latest call's promise receives a result.
 */
package cn.jalrenia.dls.agent.birdge.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.kernal.passport.sdk.utils.AppManager;
import com.dalbelia.bankcard.camera.Devcode;
import com.dalbelia.bankcard.camera.ScanCamera;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 银行卡扫描
 */
public class OCRBankModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Name under which JavaScript reaches this module; getName returns it.
     */
    private String MODULE_NAME = "OCRBankModule";
    /**
     * Created on each granted scan request and captured with that request's promise; until the
     * first grant it is null, and onActivityResult then ignores every result.
     */
    private Handler handler;

    /**
     * Registering here is what lets onActivityResult see the result of the scanner activity
     * started in scanBankCard.
     */
    public OCRBankModule(ReactApplicationContext reactContext) {
        super(reactContext);
        //增加监听
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 权限申请
     */
    private Rationale mRationale = new Rationale() {
        // Shown before the permissions are requested again; the user's answer either resumes the
        // request or ends it through the executor.
        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            new AlertDialog.Builder(getCurrentActivity())
                    .setTitle("提示")
                    .setMessage("为保证您的信息及资金安全，需要您授权相关权限")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 继续申请权限。
                            executor.execute();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 终止申请权限。
                            executor.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * Called from scanBankCard's onDenied callback with the list of denied permissions.
     */
    private Action deniedAction = new Action() {
        @SuppressLint("MissingPermission")
        @Override
        public void onAction(List<String> permissions) {
            // Dialogs appear only for permanently denied permissions. scanBankCard rejects its
            // promise after this action, on every denial.
            if (AndPermission.hasAlwaysDeniedPermission(getCurrentActivity(), permissions)) {
                // 这些权限被用户总是拒绝。
                final SettingService settingService = AndPermission.permissionSetting(getCurrentActivity());

                // The positive button hands over to SettingService, which opens the system
                // permission settings for the app.
                new AlertDialog.Builder(getCurrentActivity())
                        .setTitle("提示")
                        .setMessage("为保证您的信息及资金安全，需要您授权相关权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 去执行设置。
                                settingService.execute();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消。
                                settingService.cancel();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * With no current activity, or one that is finishing, the method returns without requesting
     * permissions or settling the promise.
     */
    @ReactMethod
    public void scanBankCard(final Promise promise) {
        //扫描银行卡
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // start launches the request asynchronously; its outcome arrives later through
            // onGranted or onDenied.
            AndPermission.with(getCurrentActivity())
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                    .rationale(mRationale)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 权限申请成功回调。
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = new Intent(getCurrentActivity(), ScanCamera.class);// 银行卡识别
                            intent.putExtra("devCode", Devcode.devCode);
                            intent.putExtra("CopyrightInfo", "");
                            // Request code 1023 is what onActivityResult checks to recognise this
                            // scanner's result among all activity results.
                            getCurrentActivity().startActivityForResult(intent, 1023);

                            // new Handler() binds to the looper of the thread running onGranted,
                            // so handleMessage runs on that thread when onActivityResult posts to
                            // it.
                            handler = new Handler() {
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    // onActivityResult sends 111 with the card, or
                                    // RESULT_CANCELED for a cancel or a result without data.
                                    if (msg.what == 111) {
                                        // msg.obj is the WritableMap from onActivityResult; with
                                        // Success 2, for example, it holds Success, picAll,
                                        // cardNo, validDate and devCode.
                                        promise.resolve(msg.obj);
                                    } else {
                                        // For a cancel, msg.obj is the cancel text posted by
                                        // onActivityResult, which becomes the rejection message.
                                        promise.reject("ocr_error", String.valueOf(msg.obj));
                                    }
                                }
                            };
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The dialog does not block, so the promise is rejected at once,
                            // before the user answers it.
                            deniedAction.onAction(permissions);
                            promise.reject("ocr_error", "权限被拒绝");
                        }
                    })
                    .start();
        }
    }

    /**
     * No intent handling is needed; the empty body satisfies ActivityEventListener.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Receives results for every activity started for a result in this React context; only request
     * code 1023 is handled, and only once scanBankCard has created the handler.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //扫描银行卡的  回调
        if (handler != null) {
            if (requestCode == 1023) {//银行卡识别
                // Any other result code, such as a cancel, or a result without data rejects.
                if (data != null && resultCode == 111) {//识别成功
                    // Defaults to 0 when the scanner set no Success extra; in that case, or any
                    // value other than 2 or 3, the map holds only Success.
                    int Success = data.getIntExtra("Success", 0); // 是否切边识别成功
                    WritableMap map = Arguments.createMap();

                    map.putInt("Success", Success);
                    if (Success == 2) { // 切边成功，显示结果
                        String PicAll = data.getStringExtra("PicAll"); // 切边好的Pic文件路径
                        String StringS = data.getStringExtra("StringS"); // 卡号
                        String StringD = data.getStringExtra("StringD"); // 有效日期
                        String devCode = data.getStringExtra("devCode");//获取序列号
                        map.putString("picAll", "file://" + PicAll);
                        map.putString("cardNo", StringS);
                        map.putString("validDate", StringD);
                        map.putString("devCode", devCode);
                    } else if (Success == 3) { // 切边失败，显示原图
                        String Path = data.getStringExtra("Path");
                        // Each region extra falls back to -1 when it is absent.
                        int l = data.getIntExtra("l", -1);//区域位置和大小
                        int t = data.getIntExtra("t", -1);
                        int w = data.getIntExtra("w", -1);
                        int h = data.getIntExtra("h", -1);

                        map.putString("Path", Path);
                        map.putInt("l", l);
                        map.putInt("t", t);
                        map.putInt("w", w);
                        map.putInt("h", h);
                    }

                    // message.what is set to resultCode, which is 111 in this branch, so
                    // handleMessage resolves with the map.
                    Message message = new Message();
                    message.what = resultCode;
                    message.obj = map;
                    handler.sendMessage(message);
                } else {//取消或无数据
                    // obtainMessage sets what to RESULT_CANCELED (0) and obj to the cancel text,
                    // and handleMessage turns that into a rejection.
                    handler.sendMessage(handler.obtainMessage(Activity.RESULT_CANCELED, "识别已取消"));
                }
            }
        }


    }
}
