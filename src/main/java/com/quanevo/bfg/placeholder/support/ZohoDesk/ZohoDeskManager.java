/*
 * Runs the in-game support flow on the Zoho Desk portal SDK through one shared instance. show()
 * records the save-file path, writes a device and game info JSON file next to it, and then asks
 * the game activity to open support. registerOrLogin() and registerUserWithJWT() sign the user in,
 * upload both files and open the portal home. When the SDK reports a ticket created from its
 * submit form, the two files are uploaded again and a comment carrying both attachment IDs is
 * added to that ticket. The paths, attachment IDs and ticket counter live as fields on the single
 * instance, so show() must run before any upload reads the paths.
 */
package com.quanevo.bfg.placeholder.support.ZohoDesk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.support.ZohoDesk.ui.LoginFragment;
import com.quanevo.cc5.R;
import com.zoho.desk.asap.ZDPortalHome;
import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalException;
import com.zoho.desk.asap.api.ZDPortalTicketsAPI;
import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.ASAPAttachmentUploadResponse;
import com.zoho.desk.asap.api.response.Ticket;
import com.zoho.desk.asap.api.response.TicketComment;
import com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZohoDeskManager {

    private final Context mContext;
    private static ZohoDeskManager instance;
    /**
     * Set only when the save-file upload succeeds. A failed upload leaves the previous value, or
     * null, in place, and that value goes into the ticket comment.
     */
    public String ID_saveData;
    public String ID_infoJson;
    /**
     * Assigned by show(). The upload methods build a File from it, and new File(null) throws
     * NullPointerException, so show() has to run first.
     */
    public String saveProfilePath;
    public String jsonParamsPath;
    /**
     * Static, but assigned only in the constructor, so getApiProvider() returns null until
     * getInstance() has run once.
     */
    public static ZohoDeskPortalSDK apiProvider;
    private LoginFragment loginFragment = null;
    /**
     * Ticket waiting for its attachment comment. Held across the two asynchronous upload callbacks
     * and cleared once the comment is posted.
     */
    private Ticket pendingTicket;
    /**
     * Count of uploads still running for pendingTicket. Each upload callback lowers it by one, on
     * success or failure.
     */
    private int uploadsLeft;

    private static final String TAG = "ZohoDeskManager";

    public static ZohoDeskPortalSDK getApiProvider() {
        return apiProvider;
    }

    private ZohoDeskManager() {
        // Uses the application context rather than an activity, so the singleton does not hold an
        // activity that may be destroyed.
        mContext = App.getApp().getApplicationContext();
        // Инициализация Zoho Desk SDK
        apiProvider = ZohoDeskPortalSDK.getInstance(mContext);
        // Runs once per process, because only the private constructor calls it and getInstance()
        // builds at most one instance.
        apiProvider.initDesk(
                0L,
                "YOUR_ZOHO_DESK_APP_ID",
                ZohoDeskPortalSDK.DataCenter.EU
        );

        // Установка колбека для обработки создания тикета
        setCreateTicketCallback();
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances
     * and initialise the SDK twice.
     */
    public static synchronized ZohoDeskManager getInstance() {
        if (instance == null) {
            instance = new ZohoDeskManager();
        }
        return instance;
    }

    // Установка колбека на создание тикета
    private void setCreateTicketCallback() {
        ZDPortalSubmitTicket.setCreateTicketCallback(new ZDPortalCallback.CreateTicketCallback() {
            @Override
            public void onTicketCreated(Ticket ticket) {
                // Both uploads are asynchronous. Their IDs land in ID_saveData and ID_infoJson
                // only when each upload callback fires, so the comment waits for both.
                pendingTicket = ticket;
                uploadsLeft = 2;
                UploadAttachments();
            }

            @Override
            public void onException(ZDPortalException ex) {
                Log.e(TAG, "Ошибка при создании тикета: " + ex.getMessage());
            }
        });
    }

    // The last upload to end adds the comment to the pending ticket.
    private void commentWhenUploaded() {
        // Two uploads start with uploadsLeft at 2. The first callback takes it to 1 and does
        // nothing. The second takes it to 0 and posts the comment, even if one upload failed. With
        // no pending ticket, nothing is posted.
        if (--uploadsLeft == 0 && pendingTicket != null) {
            processTicketCreation(pendingTicket);
            // Cleared so that a later decrement reaching zero cannot post a second comment on the
            // same ticket.
            pendingTicket = null;
        }
    }

    private void processTicketCreation(Ticket ticket) {
        HashMap<String, Object> map = new HashMap<>();
        // Save-data ID first, info-file ID second. Either entry is null if its upload never
        // succeeded.
        ArrayList list = new ArrayList<>();
        list.add(ID_saveData);
        list.add(ID_infoJson);
        map.put("content", "SaveData");
        map.put("attachmentIds", list);

        // The success handler is empty. A failed comment is only logged, and nothing retries it.
        ZDPortalTicketsAPI.addComment(new ZDPortalCallback.TicketCommentCallback() {
            @Override
            public void onTicketComment(TicketComment ticketComment) {
            }

            @Override
            public void onException(ZDPortalException ex) {
                Log.e(TAG, "Ошибка при добавлении комментария: " + ex.getMessage());
            }
        }, ticket.getId(), map, null, true);
    }

    // Метод для отображения интерфейса поддержки
    public static void show(String infoJson, String saveDataPath) {

        // Stored before the JSON is parsed, so the upload path is set even when parsing fails.
        getInstance().saveProfilePath = saveDataPath;

        JSONObject jsonObject = null;

        // Создание объекта JSON
        try {
            // infoJson must be the text of a JSON object. If it is not, the JSONException is
            // caught, no info file is written, and support still opens.
            jsonObject = new JSONObject(infoJson);
            jsonObject.put("Device", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("OS_Version", Build.VERSION.RELEASE);
            jsonObject.put("Game_Name", GameActivity.getGameActivity().getGameName());
            jsonObject.put("AppID", "com.quanevo.dr12.free2play");
            jsonObject.put("Game_Version", "52(1.0.52)");
            jsonObject.put("TargetPlatformSDK", Build.VERSION.SDK_INT);
            jsonObject.put("Resolution", getScreenResolution(GameActivity.getGameActivity()));

            String[] parts = saveDataPath.split("/");
            // The file name is replaced with info.json. For example, "/data/x/save.dat" splits
            // into ["", "data", "x", "save.dat"], which joins back to "/data/x" and gives
            // "/data/x/info.json". A path with no slash gives "/info.json".
            getInstance().jsonParamsPath = String.join("/", Arrays.copyOf(parts, parts.length - 1)) + "/info.json";

            // Creates the file, or truncates an existing one, so each call replaces the previous
            // info file.
            PrintWriter writer = new PrintWriter(getInstance().jsonParamsPath, "UTF-8");
            writer.println(jsonObject.toString());
            writer.close();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        // Reached whether or not the info file was written.
        GameActivity.getGameActivity().showZohodesk();
    }

    private static String getScreenResolution(Context context) {
        // Получаем WindowManager
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Получаем дисплей
        Display display = wm.getDefaultDisplay();
        // DisplayMetrics объект
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // For example, a width of 1080 and a height of 2400 give "{1080,2400}".
        return "{" + width + "," + height + "}";
    }

    /**
     * Both uploads start at once, neither waits for the other, and their callbacks may arrive in
     * either order.
     */
    public void UploadAttachments() {
        UploadSaveData();
        UploadInfoJson();
    }

    private void UploadSaveData() {
        ZDPortalTicketsAPI.uploadAttachment(new ZDPortalCallback.UploadAttachmentCallback() {
            @Override
            public void onAttachmentUploaded(ASAPAttachmentUploadResponse attachmentRes) {
                ID_saveData = attachmentRes.getId();
                commentWhenUploaded();
                Log.d("ZOHOAUTH", "onAttachmentUploaded");
            }

            @Override
            public void attachProgress(float v) {
                // Обработка прогресса загрузки
                Log.d("ZOHOAUTH", "attachProgress");
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.d("ZOHOAUTH", e.getMessage() + " " + e.getErrorMsg() + " " + e.getErrorCode());
                commentWhenUploaded();
            }
        }, new File(saveProfilePath), null);

    }

    private void UploadInfoJson() {
        ZDPortalTicketsAPI.uploadAttachment(new ZDPortalCallback.UploadAttachmentCallback() {
            @Override
            public void onAttachmentUploaded(ASAPAttachmentUploadResponse attachmentRes) {
                ID_infoJson = attachmentRes.getId();
                commentWhenUploaded();
                Log.d("ZOHOAUTH", "onAttachmentUploaded");
            }

            @Override
            public void attachProgress(float v) {
                // Обработка прогресса загрузки
                Log.d("ZOHOAUTH", "attachProgress");
            }

            @Override
            public void onException(ZDPortalException e) {
                Log.d("ZOHOAUTH", e.getMessage() + " " + e.getErrorMsg() + " " + e.getErrorCode());
                commentWhenUploaded();
            }
        }, new File(jsonParamsPath), null);
    }

    public void registerOrLogin(FragmentActivity activity) {
        // Проверка, вошел ли пользователь в систему
        if (!getApiProvider().isUserSignedIn()) {
            showLoginFragment(activity); // Показ фрагмента для входа
        } else {
            // The files are uploaded before the portal opens. This path does not set
            // pendingTicket, so no comment follows from these uploads.
            getInstance().UploadAttachments();
            ZDPortalHome.show(activity); // Если пользователь уже вошел, показываем интерфейс поддержки
        }
    }

    public void registerUserWithJWT(String jwtToken) {
        // The progress bar is shown through runOnUiThread, so this method can be called from a
        // thread other than the UI thread.
        GameActivity.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.getGameActivity().showProgressBar();
            }
        });

        getApiProvider().loginWithJWTToken(jwtToken, new ZDPortalCallback.SetUserCallback() {
            @Override
            public void onUserSetSuccess() {
                Log.d("ZOHOAUTH", "onUserSetSuccess");
                getInstance().UploadAttachments();
                // Shown from the SDK callback itself. Only hiding the progress bar is posted to
                // the UI thread.
                ZDPortalHome.show(GameActivity.getGameActivity());
                GameActivity.getGameActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameActivity.getGameActivity().hideProgressBar();
                    }
                });
            }

            @Override
            public void onException(ZDPortalException e) {
                // The progress bar is hidden and the SDK's error message is shown to the user.
                // Nothing else changes, so the user can try the login again.
                GameActivity.getGameActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameActivity.getGameActivity().hideProgressBar();
                        Toast.makeText(GameActivity.getGameActivity(), e.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    // Метод для отображения фрагмента с формой входа
    private void showLoginFragment(FragmentActivity activity) {
        // Логика для отображения фрагмента с формой входа
        if (loginFragment == null) {
            // One LoginFragment is reused across calls instead of being built each time.
            loginFragment = new LoginFragment();
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, loginFragment);
        // Added to the back stack so that the back button leaves the login form.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
