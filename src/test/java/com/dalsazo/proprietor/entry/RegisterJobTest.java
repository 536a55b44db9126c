/*
 * Covers registration from the login screen to the result screen, and one camera failure case. The
 * main test fills the form in order: passwords, a room picked through a three-level tree and a
 * server room list, an identity, a name with an ID number that sets the birthday, photos from a
 * faked camera and from the album, and the extra fields. It then checks that the result screen
 * shows each value through the same string resources. A picker screen is either captured from the
 * form's started intent and built by hand or reached with nextForResult, and its choice is handed
 * back to the form. The second test removes external storage and checks that tapping take-photo
 * launches nothing.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.AppStorage;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.LtSelectCountryActivity;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.complete.CompleteInfoActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.register.RegResultActivity;
import com.dalsazo.proprietor.activity.register.RegisterActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.adapter.PhotoAdapter;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.utils.PhotoPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Job 4: registering, from the login screen to the result screen. */
public class RegisterJobTest extends EntryJobBase {

    /** A noisy picture, large enough on disk to be scaled on the way in. */
    private File bigPhoto() throws Exception {
        // 1400 by 900 pixels of random colour compress poorly as PNG, so the file is large. Seed 7
        // makes it the same on every run.
        BufferedImage image = new BufferedImage(1400, 900, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < 900; y++) for (int x = 0; x < 1400; x++) image.setRGB(x, y, random.nextInt());
        File file = new File(app.getCacheDir(), "album.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void registerWithRoomIdentityPhotosAndMoreShowsThePerson() throws Exception {
        chooseCommunity(COMMUNITY, "阳光花园");
        launch(StartActivity.class);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, "13900002222");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_sure_pwd, "abc124");
        click(register, R.id.tv_next_step);
        assertEquals("两次密码输入不一致,请检查!", lastToast());
        type(register, R.id.et_sure_pwd, "abc123");
        click(register, R.id.tv_next_step);
        CompleteInfoActivity complete = next(CompleteInfoActivity.class);

        // Room: area, building and unit from the tree, then the unit's rooms from the server.
        Intent[] pick = new Intent[1];
        // The room tree may not have arrived when the form opens. The field is tapped again on
        // each try, and the launched intent is captured, until its bundled list is not empty.
        idleUntil(() -> {
            click(complete, R.id.tv_sel_room);
            pick[0] = startedForResult(complete);
            return !((List<?>) pick[0].getBundleExtra("intent_bundle").getSerializable("intent_type_data")).isEmpty();
        });
        // The picker is built from the captured intent, so it sees exactly the data the form sent.
        TypeListActivity rooms = Robolectric.buildActivity(TypeListActivity.class, pick[0]).setup().get();
        // Three taps go down the tree (area, building, unit). Only then are the unit's rooms
        // fetched from the server, hence the wait for the room row.
        tap(rooms, "A区");
        tap(rooms, "1");
        tap(rooms, "1");
        idleUntil(() -> find(rooms.getWindow().getDecorView(), "301") != null);
        // A row with the chosen unit text must head the fetched rooms.
        assertNotNull(find(rooms.getWindow().getDecorView(), " — 1单元"));
        tap(rooms, "301");
        reply(complete, rooms);
        // The returned path joins the area, the building with its suffix, the unit and the room
        // with " — " between them.
        assertEquals("A区 — 1栋 — 1单元 — 301", text(complete, R.id.tv_sel_room));

        click(complete, R.id.tv_sel_identity);
        TypeListActivity identities = nextForResult(complete, TypeListActivity.class);
        tap(identities, "业主");
        reply(complete, identities);
        // The identity label changes only after the result is handled, so the test idles for it.
        idleUntil(() -> "业主".equals(text(complete, R.id.tv_sel_identity)));

        type(complete, R.id.et_name, "李四");
        type(complete, R.id.et_id, "11010519491231002X");
        // The birthday field fills as soon as the ID number is typed, from the ID's birth-date
        // digits (the seventh to the fourteenth characters).
        assertEquals("1949年12月31日", text(complete, R.id.tv_birthday));

        // A photo from the camera, then a large one from the album, which is scaled into the app's folder.
        ResolveInfo camera = new ResolveInfo();
        // A resolvable camera activity is registered; otherwise nothing could handle
        // ACTION_IMAGE_CAPTURE.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The external files folder is marked mounted so that a pictures path can be made for the
        // capture.
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        tapAddTile(complete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent shot = startedForResult(complete);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera is faked by copying a picture to the path the picker chose, before the OK
        // result is delivered with no data.
        Files.copy(photo("shot.png").toPath(), new File(PhotoPicker.getPhotoPath()).toPath());
        shadowOf(complete).receiveResult(shot, Activity.RESULT_OK, null);
        pickFromAlbum(complete, bigPhoto());
        List<FaceBean> faces = ((PhotoAdapter) ((RecyclerView) complete.findViewById(R.id.rv_photo)).getAdapter()).getItems();
        // The album photo is expected at index 1, after the camera photo.
        assertEquals(3, faces.size());
        String scaled = faces.get(1).getFaceImage();
        // The scaled copy must be written under the app's images folder, not left at the album
        // path.
        assertTrue(scaled.startsWith(AppStorage.getImagesFolder().getPath()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled, bounds);
        // inJustDecodeBounds reads only the size. The 1400-wide source must come back 1024 wide.
        assertEquals(1024, bounds.outWidth);

        click(complete, R.id.tv_show_more);
        click(complete, R.id.btn_man);
        click(complete, R.id.tv_birthday);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so month 4 is shown as 05 in the field.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990-05-20", text(complete, R.id.tv_birthday));
        click(complete, R.id.tv_nationality);
        LtSelectCountryActivity countries = nextForResult(complete, LtSelectCountryActivity.class);
        tap(countries, "中国");
        reply(complete, countries);
        assertEquals("中国", text(complete, R.id.tv_nationality));
        type(complete, R.id.et_email, "lisi@example.com");
        type(complete, R.id.et_work_address, "阳光小学");

        click(complete, R.id.tv_submit_register);
        RegResultActivity result = next(RegResultActivity.class);
        // Submitting finishes both the form and the first registration screen, so back from the
        // result skips them.
        assertTrue(complete.isFinishing());
        assertTrue(register.isFinishing());
        assertEquals("李四", text(result, R.id.tv_name));
        // The expected texts are formatted from the same string resources, so the checks hold
        // whatever wording the resources use.
        assertEquals(result.getString(R.string.register_phone, "13900002222"), text(result, R.id.tv_phone));
        assertEquals(result.getString(R.string.register_house, "A区 — 1栋 — 1单元 — 301"), text(result, R.id.tv_address));
        assertEquals(result.getString(R.string.register_sex, "男"), text(result, R.id.tv_sex));
        assertEquals(result.getString(R.string.register_birth_day, "1990-05-20"), text(result, R.id.tv_birthday));
        assertEquals(result.getString(R.string.register_country, "中国"), text(result, R.id.tv_nationality));
        assertEquals(result.getString(R.string.register_email, "lisi@example.com"), text(result, R.id.tv_email));
        assertEquals(result.getString(R.string.register_work_unit, "阳光小学"), text(result, R.id.tv_work_address));
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void cameraWithoutAPicturesFolderStartsNothingAndLeavesTheFormUsable() throws Exception {
        chooseCommunity(COMMUNITY, "阳光花园");
        Intent intent = new Intent(app, CompleteInfoActivity.class)
                .putExtra("intent_phone", "13900002222").putExtra("intent_pwd", "abc123");
        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // No external storage: there is no pictures folder, and the camera is not started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        tapAddTile(complete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        idle();
        // Nothing was started for a result, and the form stays open for other input.
        assertNull(shadowOf(complete).getNextStartedActivityForResult());
        assertFalse(complete.isFinishing());
    }
}
