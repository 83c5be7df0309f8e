package app.util3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.security.KeyPairGeneratorSpec;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import app.core.base.BaseApplication;
import app.core.crypto.CryptoAlgorithm;
import app.core.crypto.CryptoException;
import app.crypto.keys.AesKey;
import android.util.Base64;
import app.http.error.ResponseParseException;
import com.nostra13.universalimageloader.utils.L;
import app.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.utils.IoUtils;

import com.obnefen.scanandpay.ui.widget.BarSegment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scan.ui.BarAnimationListener;
import scan.ui.ShowViewListener;

public class AppUtils {

    public static Typeface lightTypeface;
    public static Typeface mediumTypeface;
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    public static Context appContext;



    private static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);

        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(int threadPriority, String threadNamePrefix) {
            priority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = StringUtils.newBuilder(threadNamePrefix).append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) thread.setDaemon(false);
            thread.setPriority(priority);
            return thread;
        }
    }


    /**
     * Computes a frame of the given aspect ratio centered on the screen, keeping a horizontal margin of
     * marginDp and a vertical margin of 40dp.
     */
    public static Rect fitRectInScreen(Context context, int marginDp, int frameWidth, int frameHeight) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int horizontalMargin = (int) dipToPixels(marginDp, context);
        int verticalMargin = (int) dipToPixels(40, context);
        int availableWidth = screenSize.x - horizontalMargin * 2;
        int availableHeight = screenSize.y - verticalMargin * 2;
        int height;
        int width;
        if (frameWidth > frameHeight) {
            height = availableWidth * frameHeight / frameWidth;
            if (height > availableHeight) {
                width = frameWidth * availableHeight / frameHeight;
                height = availableHeight;
            } else {
                width = availableWidth;
            }
        } else {
            width = availableHeight * frameWidth / frameHeight;
            if (width <= availableWidth) {
                height = availableHeight;
            } else {
                height = frameHeight * availableWidth / frameWidth;
                width = availableWidth;
            }
        }
        int left = (availableWidth - width) / 2 + horizontalMargin;
        int top = (availableHeight - height) / 2 + verticalMargin;
        return new Rect(left, top, width + left, height + top);
    }


    public static float dipToPixels(int dipValue, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static byte[] sha256(String input) {
        try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(input.getBytes("ISO-8859-1"));
                return md.digest();
        } catch (Exception e) {
            throw new RuntimeException("Error doing sha256", e);
        }
    }

    public static String md5Hex(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();
        md.update(new byte[]{0, 0, 0});
        byte[] digest = md.digest(input.getBytes());
        String hash = new BigInteger(1, digest).toString(16);
        // pad with leading zeros to 32 hex digits
        while (hash.length() < 32) {
            hash = StringUtils.concat("0", hash);
        }
        return hash;
    }

    public static byte[] hmacSha256(byte[] secret, byte[] input) {
        try {
            String signatureAlgorithm = "hmacSHA256";
            Mac mac = Mac.getInstance(signatureAlgorithm);
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(input);
        } catch (Exception e) {
            throw new RuntimeException("Error doing hmac", e);
        }
    }



    public static int dpToPx(float dp) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppUtils.appContext.getResources().getDisplayMetrics()); }
    public static int dpToPxWithContext(float dp, Context context) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()); }

    public static File getDiskCacheDir(Context context) {
        return AppUtils.getCacheDirectory(context, true);
    }


    // Helper method to do AES/CBC encryption
    public static byte[] aesEncrypt(AesKey aesKey, byte[] data, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.copyKeyBytes(), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("Error encrypting", e);
        }
    }

    // AES/CBC decryption with PKCS#5 unpadding
    public static byte[] aesDecrypt(Key key, byte[] data, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (iv != null) cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("Error decrypting", e);
        }
    }


    // Helper method to do AES wrapping
    public static byte[] aesKeyWrap(AesKey keyToWrap, AesKey keywordbricks) {
        try {
            Cipher cipher = Cipher.getInstance("AESWrap");
            SecretKeySpec keywordbricksKeySpec = new SecretKeySpec(keywordbricks.copyKeyBytes(), "AES");
            SecretKeySpec keyToWrapKeySpec = new SecretKeySpec(keyToWrap.copyKeyBytes(), "AES");
            cipher.init(Cipher.WRAP_MODE, keywordbricksKeySpec);
            return cipher.wrap(keyToWrapKeySpec);
        } catch (Exception e) {
            throw new RuntimeException("Error encrypting", e);
        }
    }



    public static byte[] hexToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] =
                    // convert hex string to byte here
                Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] raw) {
        if (raw == null) {
            return "";
        } else {
            final String HEXES = "0123456789ABCDEF";
            final StringBuffer hex = new StringBuffer(2 * raw.length);
            for (int i = 0; i < raw.length; i++)
                hex.append(HEXES.charAt((raw[i] & 0xF0) >> 4)).append(HEXES.charAt((raw[i] & 0x0F)));
            return hex.toString();
        }
    }

    // RSA encryption with a Base64-encoded X.509 public key
    public static byte[] rsaEncrypt(final byte[] publicKey, byte[] data) {
        try {
            final KeyFactory keyFac = KeyFactory.getInstance("RSA");
            final Cipher cipher = Cipher.getInstance(new String(Base64.decode("UlNBL05vbmUvUEtDUzFQYWRkaW5n".getBytes(), 0)));
            final X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, 0));
            final PublicKey rsaPublicKey = keyFac.generatePublic(pubKeySpec);
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            final byte[] encodedData = cipher.doFinal(data);
            return encodedData;
        } catch (Exception e) {
            throw new RuntimeException("Error encrypting", e);
        }
    }

    /**
     * Derives a 128 bit AES key from the password, using it as the seed of a SHA1PRNG.
     */
    public static byte[] generateAesKey(final byte[] password) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator gen = KeyGenerator.getInstance(CryptoAlgorithm.AES.transformation);
        SecureRandom secRand = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        secRand.setSeed(password);
        gen.init(128, secRand);
        SecretKey key = gen.generateKey();
        final byte[] keyBytes = key.getEncoded();
        return keyBytes;
    }

    public static String decryptWithKeyHash(CryptoAlgorithm transformation, String key, String enc) throws CryptoException {
        try {
            final byte[] keyBytes = generateAesKey(key.getBytes("UTF8"));
            final byte[] encryptedWithIV = hexToBytes(enc);
            final Cipher cipher = Cipher.getInstance(transformation.transformation);            
            final String cipherTO = CryptoAlgorithm.AES.transformation;

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, cipherTO), new IvParameterSpec(keyBytes));
            final byte[] clearBytes = cipher.doFinal(encryptedWithIV);
            return new String(clearBytes);
        } catch (final Exception e) {
            throw new CryptoException("Decrypt failed", e);
        }
    }



    public static String encryptAes(CryptoAlgorithm transformation, String phoneNumber, String message) throws CryptoException {
        try {
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            final KeySpec spec = new PBEKeySpec("tBwcOrlWukvjVPX".toCharArray(), phoneNumber.getBytes("UTF8"), 1000, 256);
            final SecretKey tmp = factory.generateSecret(spec);
            final SecretKeySpec key = new SecretKeySpec(tmp.getEncoded(), CryptoAlgorithm.AES.transformation);
            final Cipher cipher = Cipher.getInstance(transformation.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] ivBytes = null;
            final AlgorithmParameters params = cipher.getParameters();
            if (params != null) {
                ivBytes = params.getParameterSpec(IvParameterSpec.class).getIV();
            } else {
                final SecureRandom sr = new SecureRandom();
                StringBuilder rand = new StringBuilder(16);
                final String range = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                for (int i = 0; i < 16; i++) {
                    rand.append(range.charAt(sr.nextInt(range.length())));
                }
                ivBytes = rand.toString().getBytes("UTF8");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
            }

            byte[] cryptedSrc = cipher.doFinal(message.getBytes("UTF8"));
            String encryptedMsg = null;
            try {
                encryptedMsg = new String(Base64.encode(cryptedSrc, 
                        0), "US-ASCII");
            } catch (UnsupportedEncodingException e) { 
                throw new AssertionError(e); // ASCII not supported?
            }

            encryptedMsg += "/iv/";
            try {
                encryptedMsg += new String(Base64.encode(ivBytes, 
                        0), "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e); // ASCII not supported?
            }
            return encryptedMsg;
        } catch (final Exception e) {
            throw new CryptoException("Failed to encrypt", e);
        }
    }
    
    public static String decryptAes(CryptoAlgorithm transformation, String phoneNumber, String enc) throws CryptoException {
        try {
                        final byte[] encryptedText = Base64.decode(enc
                                .substring(0, enc.indexOf("/iv/")).getBytes(), 
                        0);
            
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            final KeySpec spec = new PBEKeySpec("tBwcOrlWukvjVPX".toCharArray(), phoneNumber.getBytes("UTF8"), 1000, 256);
            final SecretKey tmp = factory.generateSecret(spec);
            final SecretKeySpec key = new SecretKeySpec(tmp.getEncoded(), CryptoAlgorithm.AES.transformation);            
            
            final Cipher cipher = Cipher.getInstance(transformation.transformation);
            
            final byte[] ivBytes = Base64.decode(enc
                                .substring(enc.indexOf("/iv/")+"/iv/".length()).getBytes(),
                                0);

            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            
            final byte[] encodedBytes = cipher.doFinal(encryptedText);
            return new String(encodedBytes);
        } catch (final Exception e) {
            throw new CryptoException("Decrypt failed", e);
        }
    }


    public static byte[] randomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }


    public static String buildUrl(String url, Map<String, String> parms) throws ResponseParseException {
        if (parms != null && parms.size() > 0) {
            try {
                url += "?";
                int count = 0;
                Set<String> keys = parms.keySet();
                for (String key : keys) {
                    url += (URLEncoder.encode(key, Xml.Encoding.UTF_8.toString()) + "=" +
                            URLEncoder.encode(parms.get(key), Xml.Encoding.UTF_8.toString())
                    );
                    count = count + 1;
                    if (count < keys.size()) url += "&";
                }
            } catch (UnsupportedEncodingException e) {
                throw new ResponseParseException(e);
            }
        }
        return url;
    }

    /**
     * Returns a copy of jsonObj string field or defaultString if the field does not exist or is null.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static String getStringOrDefault(JSONObject jsonObj, String field, String defaultString) {
        try {
            String strToReturn = getTrimmedString(jsonObj, field);
            return (strToReturn == null ? defaultString : strToReturn);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Returns a trimmed copy of jsonObj string field or null if the field does not exist or is null.
     *
     * @param jsonObj is a JsonObject to fetch the field from.
     * @param field   is the name of the field we try to fetch data from.
     */
    public static String getTrimmedString(JSONObject jsonObj, String field) throws JSONException {
        if (jsonObj.has(field) && jsonObj.isNull(field) == false) {
            return (jsonObj.getString(field).trim());
        } else {
            return null;
        }
    }


    /**
     * Returns a number from jsonObj field or defaultInt if the field does not exist, is null or is empty.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static Integer getInteger(JSONObject jsonObj, String field, Integer defaultInt) throws JSONException {
        if (jsonObj.has(field) && jsonObj.isNull(field) == false && jsonObj.getString(field).length() > 0) {
            return jsonObj.getInt(field);
        } else {
            return defaultInt;
        }
    }


    /**
     * Returns a number from jsonObj field or null if the field does not exist, is null or is empty.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static BigDecimal getBigDecimal(JSONObject jsonObj, String field) throws JSONException {
        if (jsonObj.has(field) && jsonObj.isNull(field) == false && jsonObj.getString(field).length() > 0) {
            return BigDecimal.valueOf(jsonObj.getDouble(field));
        } else {
            return null;
        }
    }


    /**
     * Returns a number from jsonObj field or defaultBigDecimal if the field does not exist, is null or is empty.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static BigDecimal getBigDecimalOrDefault(JSONObject jsonObj, String field, BigDecimal defaultBigDecimal) throws JSONException {
        BigDecimal decimal = AppUtils.getBigDecimal(jsonObj, field);
        return (decimal == null ? defaultBigDecimal : decimal);
    }


    /**
     * Returns the JSONObject in jsonObj field or null if the field does not exist.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static JSONObject getJsonObject(JSONObject jsonObj, String field) {
        try {
            if (jsonObj.has(field) && jsonObj.isNull(field) == false) {
                return jsonObj.getJSONObject(field);
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Returns a JSONArray from jsonObj string field or an empty JSONArray of the field does not exist.
     *
     * @param jsonObj          is a JsonObject to fetch the field from.
     * @param field            is the name of the field we try to fetch data from.
     */
    public static JSONArray getJsonArray(JSONObject jsonObj, String field) throws JSONException {
        if (jsonObj.has(field) && jsonObj.isNull(field) == false) {
            return jsonObj.getJSONArray(field);
        } else {
            return new JSONArray();
        }
    }


    /**
     *  Read boolean values from jsonObj
     *
     * @param jsonObj   JSONObject
     * @param field     name of the boolean
     * @param alt       default value if field does not exist.
     * @return the parsed value of the field, or alt
     * @throws JSONException
     */
    public static boolean getBoolean(JSONObject jsonObj, String field, boolean alt) throws JSONException {
        String retVal = getTrimmedString(jsonObj, field);
        if (retVal != null) {
            return Boolean.parseBoolean(retVal);
        } else {
            return alt;
        }
    }

    @TargetApi(11)
    public static void fadeIn(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setVisibility(View.VISIBLE);
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            animatorSet.playTogether(fadeIn);
            animatorSet.addListener(new ShowViewListener(view));
            animatorSet.start();
        }
    }


    @TargetApi(11)
    public static void animateBar(View view, float percent, long duration, final BarSegment.AnimationCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "PivotX", 0, 0);
            ObjectAnimator width = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
            animatorSet.playTogether(fadeIn, width);
            animatorSet.setDuration((int) (percent * duration / 100f));
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new BarAnimationListener(view, callback));
            animatorSet.start();
        }
    }


    /**
     * Copies stream, fires progress events by listener, can be interrupted by listener.
     *
     * @param is                Input stream
     * @param os                Output stream
     * @param listener          null-ok; Listener of copying progress and controller of copying interrupting
     * @param bufferSize        Buffer size for copying, also represents a step for firing progress listener callback, i.e.
     *                          progress event will be fired after every copied <b>bufferSize</b> bytes
     * @return <b>true</b> - if stream copied successfully; <b>false</b> - if copying was interrupted by listener
     * @throws IOException
     */
    public static boolean copyStream(InputStream is, OutputStream os, IoUtils.CopyListener listener, int bufferSize) throws IOException {
        int current = 0;
        int total = is.available();
        if (total <= 0) {
            total = 512000;
        }

        byte[] bytes = new byte[bufferSize];
        int count;
        if (isLowProgress(listener, current, total)) return false;
        while ((count = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (isLowProgress(listener, current, total)) return false;
        }
        os.flush();
        return true;
    }


    public static boolean isLowProgress(IoUtils.CopyListener listener, int current, int total) {
        return (listener != null && !listener.onBytesCopied(current, total)
                    && (current * 100 / total < 75));
    }


    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) { // state unavailable; internal cache is used
        } catch (IncompatibleClassChangeError e) {
        }
        if (preferExternal && 
                Environment.MEDIA_MOUNTED.equals(externalStorageState) 
                && (context.checkCallingOrSelfPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            appCacheDir = new File(new File(new File(Environment.getExternalStorageDirectory(),
                    "Android"), "data"), context.getPackageName() + "/cache/");
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    L.w("Unable to create external cache directory");
                    appCacheDir = null;
                } else {
                    try {
                        new File(appCacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        L.i("Can't create \".nomedia\" file in application external cache directory");
                    }
                }
            }
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            L.w("Can't define system cache directory! '%s' will be used.",
                    StringUtils.newBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString());
            appCacheDir = new File(StringUtils.newBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString());
        }
        return appCacheDir;
    }


    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType queueType) {
        boolean lifo = queueType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                AppUtils.createThreadFactory(threadPriority, "uil-pool-"));
    }


    public static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void createRsaKeyPair(String keyStoreAlias) throws CryptoException
    {
        // Create a start and end time, for the validity range of the key pair that's about to be
        // generated.
        Calendar start = Calendar.getInstance();
        Date startDate = start.getTime();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);

        // Fixed serial number for the self-signed certificate
        BigInteger serialNumber = BigInteger.valueOf(1);
        
        KeyPairGenerator kpGenerator;
        try {
            kpGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(BaseApplication.instance)
                    .setAlias(keyStoreAlias)
                    .setStartDate(startDate)
                    .setEndDate(end.getTime())
                    .setSerialNumber(serialNumber)
                    .setSubject(new X500Principal(String.format("CN=%s, OU=%s", keyStoreAlias, BaseApplication.instance.getPackageName())))
                    .build();
            kpGenerator.initialize(spec);
            kpGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | NoSuchProviderException e) {
            throw new CryptoException("KeyStoreException", e);
        }
    }
    
    public static KeyStore.PrivateKeyEntry getPrivateKeyEntry(String keyStoreAlias) throws CryptoException {
        try {
            KeyStore keyStore = null;
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            if (!keyStore.containsAlias(keyStoreAlias)) {
                createRsaKeyPair(keyStoreAlias);
            }            

            return ((KeyStore.PrivateKeyEntry)keyStore.getEntry(keyStoreAlias, null));
        } catch (KeyStoreException 
                | UnrecoverableEntryException 
                | IOException 
                | NoSuchAlgorithmException
                | CertificateException e) {            
            // Remove the entry that could not be read.
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry(keyStoreAlias);
            } catch (KeyStoreException
                    | CertificateException
                    | IOException
                    | NoSuchAlgorithmException ignored) {
            }
            throw new CryptoException("KeyStoreException", e);
        }
    }


    /**
     * Encrypts data with the public key of the RSA key pair stored in the Android key store.
     *
     * @param keystoreAlias     Alias of the key pair in the key store.
     * @param data              The data to be encrypted.
     * 
     * @return  A String with the encrypted data hex-encoded.
     */
    public static String encryptWithKeystore(String keystoreAlias, String data) 
        throws CryptoException {
        try {   
            final Cipher cipher = Cipher.getInstance(CryptoAlgorithm.RSA_ECB_PKCS1Padding.transformation);
            KeyStore.PrivateKeyEntry keyStoreEntry = getPrivateKeyEntry(keystoreAlias);
            
            cipher.init(Cipher.ENCRYPT_MODE, keyStoreEntry != null ? keyStoreEntry.getCertificate().getPublicKey() : null);
            
            final byte[] encodedBytes = cipher.doFinal(data.getBytes("UTF8"));

            return bytesToHex(encodedBytes);
        } catch (Exception e) {
            throw new CryptoException("Failed to encrypt", e);
        }
    }


    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
