/*
 * Serves two preference screens from one fragment, chosen by the host activity's intent action:
 * "setting" loads the general options, and any other action loads the database import/export
 * screen. Click and change listeners open other activities, system pickers or dialogs. A database
 * restore goes through one path: a picked file or the auto-backup file is opened as a stream,
 * confirmed in alertDialog, handed to ImportExportDB.newRestoreDB, and then the app restarts at
 * LoginActivity. The shared progressDialog is used by restore, cache clearing and optimization,
 * and each dismisses it after a fixed 4-second delay. Below API 33, storage permissions decide
 * whether the database screen can be entered and whether it stays open on resume.
 */
package com.valnotia.passwordsafe.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.valnotia.passwordsafe.Activity.ChangePasswordActivity;
import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Coercion.ChangeCoercionPasswordActivity;
import com.valnotia.passwordsafe.Coercion.CoercionLoginActivity;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingsFragment extends PreferenceFragmentCompat implements MenuProvider {

	/**
	 * Set only in the "setting" branch of onCreatePreferences, so it stays null on the database
	 * screen; the night-mode listener depends on it.
	 */
	public SharedPreferences prefs = null;

	/**
	 * Assigned each time the biometric checkbox changes on API 23+, then read straight away to
	 * check for a secure lock screen.
	 */
	public KeyguardManager keyguardManager;

	/**
	 * Records which screen was loaded. onResume reads it to apply the permission check only to the
	 * database screen.
	 */
	private boolean viewDatabase = false;

	/**
	 * Receives the import picker result. Only a resolved path ending in ".db" is accepted;
	 * anything else shows the generic error toast. The stream is opened here and passed to
	 * alertDialog, which owns it from then on.
	 */
	private final ActivityResultLauncher<Intent> searchActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				Uri pathResult = data.getData();
				if (pathResult != null) {
					String fileName = FileUtils.getPath(requireContext(), pathResult);
					if (fileName != null && fileName.endsWith(".db")) {
						InputStream inputStream;
						try {
							inputStream = requireContext().getContentResolver().openInputStream(pathResult);

							// Skipped while the fragment is being removed, because the dialog
							// needs a live context and view.
							if (!isRemoving()) alertDialog(inputStream, fileName);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(requireContext(), R.string.ops_crooked, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(requireContext(), R.string.ops, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	});

	/**
	 * Shared result handler for the create-document picker in saveFile. The chosen URI is handed
	 * to ImportExportDB.newExportDB, and its boolean result selects the success or failure toast.
	 */
	private final ActivityResultLauncher<Intent> exportActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					if (ImportExportDB.newExportDB(requireContext(), uri)) {
						Toast.makeText(requireContext(), R.string.database_save_success, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(requireContext(), R.string.ops_crooked, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	});

    /**
     * Every entry in the result map must be granted. The first denial shows the snackbar and
     * returns, and only a full grant opens the database screen. An empty map skips the loop, so
     * the screen opens.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
        for (Boolean isGranted : map.values()) {
            if (!isGranted) {
                showSnackBarNotGrantPermission();
                return;
            }
        }
        Intent setting = new Intent(requireContext(), SettingActivity.class);
        setting.setAction("database");
        requireContext().startActivity(setting);
    });

    private final ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            if (isGranted) {
                Intent setting = new Intent(requireContext(), SettingActivity.class);
                setting.setAction("database");
                requireContext().startActivity(setting);
                Log.e("qwe", "onActivityResult: PERMISSION GRANTED");
            } else {
                showSnackBarNotGrantPermission();
                Log.e("qwe", "onActivityResult: PERMISSION DENIED");
            }
        }
    });

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Created before the branch, so both screens can use it for their delayed progress
        // dialogs.
        progressDialog = new ProgressDialog(requireContext(), R.style.RoundedCornersDialog);

		// The host activity's intent action picks the screen: exactly "setting" gives the general
		// options, and anything else, including a null action, gives the database screen.
		if (Objects.equals(requireActivity().getIntent().getAction(), "setting")) {

			setPreferencesFromResource(R.xml.preferences, rootKey);

			viewDatabase = false;

			prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

			// Tries the store app's market: URI first. If no activity can handle it,
			// ActivityNotFoundException is caught and the same search opens as a web page.
			findPreference(Preferences.OTHER_APP).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					// Preferences.CLOSE is a static flag shared through Preferences, and it is
					// cleared before each jump to another app or picker on both screens.
					Preferences.CLOSE = false;
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=%22Sample%20Publisher%22&c=apps&hl=it")));
					}
					// Returning false tells the preference library the click was not consumed
					// here, so its default click handling still runs.
					return false;
				}
			});

			findPreference(Preferences.CHANGE_PASSWORD).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {

					Intent it = new Intent(requireContext(), ChangePasswordActivity.class);
					it.setAction("password");
					requireContext().startActivity(it);

                    return false;
				}
			});

			findPreference(Preferences.IMPORT_EXPORT).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					// API 33 and above skip the legacy storage permissions and open the database
					// screen directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						Intent setting = new Intent(requireContext(), SettingActivity.class);
						setting.setAction("database");
						requireContext().startActivity(setting);
					} else {
						// Both READ and WRITE_EXTERNAL_STORAGE must be other than denied. If
						// either is denied, both are requested together and
						// requestPermissionLauncher decides what follows.
						if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                            Intent setting = new Intent(requireContext(), SettingActivity.class);
                            setting.setAction("database");
                            requireContext().startActivity(setting);
                        } else {
							requestPermissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
						}
					}
					return false;
				}
			});

            findPreference(Preferences.HELP).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    composeEmail();
                    return false;
                }
            });

            findPreference(Preferences.PRIVACY).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    Preferences.CLOSE = false;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer-site.example/password-safe-privacy-policy")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer-site.example")));
                    }
                    return true;
                }
            });

			findPreference(Preferences.NIGHT).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
					// The list preference supplies string values. "1" through "4" map to
					// auto-by-time, always night, never night and follow system. Any other value
					// leaves the mode alone but is still stored, and the activity is still
					// recreated.
					String changeValue = ((String) newValue);
                    switch (changeValue) {
                        case "1":
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                            break;
                        case "2":
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            break;
                        case "3":
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            break;
                        case "4":
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            break;
                    }
                    // The value is written before recreate() so the rebuilt activity reads the new
                    // choice, even though returning true lets the preference persist it as well.
                    prefs.edit().putString(Preferences.NIGHT, changeValue).apply();
                    requireActivity().recreate();
					return true;
				}
			});

			CheckBoxPreference biometric = findPreference(Preferences.BIOMETRIC);

			// Fingerprint APIs need API 23, so the checkbox is greyed out on older devices.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) biometric.setEnabled(false);

			// Returning true lets the checkbox change go through. When the fingerprint hardware,
			// enrolled fingerprints or a secure lock screen is missing, the checkbox is forced
			// back to unchecked, the change is refused and the user is told why.
			biometric.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						final FingerprintManager fingerprintManager = requireContext().getSystemService(FingerprintManager.class);
                        keyguardManager = requireContext().getSystemService(KeyguardManager.class);
						// getSystemService can return null, so a missing manager is handled the
						// same way as missing hardware or no enrolled fingerprints.
						if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
							biometric.setChecked(false);
							Toast.makeText(requireContext(), getString(R.string.biometric_not_enabled), Toast.LENGTH_LONG).show();
							return false;
						} else if (!keyguardManager.isKeyguardSecure()){
							biometric.setChecked(false);
							alertFingerprint();
							return false;
                        }
					}
					return true;
				}
			});

            Preference cache = findPreference(Preferences.CLEAR_CACHE);
            // The summary shows the count from checkNumberCacheFile at the time the screen is
            // built; showProgressBarClearCache refreshes it after a clear.
            cache.setSummary(getString(R.string.clear_cache_summary) + " (" + checkNumberCacheFile(requireContext().getCacheDir()) + " file).");

			cache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					// Passes 1 as numDays, which sets a one-day cutoff in clearCacheFolder.
					clearCache(requireActivity(), requireContext(), 1, cache);
					return false;
				}
			});

            findPreference(Preferences.RESET).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    DeleteAllData.alertDialog(requireActivity(), requireContext(), getView());
                    return false;
                }
            });

			findPreference(Preferences.CHANGE_LOG).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					newVersionDialog();
					return false;
				}
			});

            CheckBoxPreference enable_coercion =  findPreference(Preferences.ENABLE_COERCION_DATABASE);
            enable_coercion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    // The library toggles a checkbox before it calls the click listener, so
                    // isChecked() already holds the new state. Checking the box before a coercion
                    // database exists undoes the check and opens CoercionLoginActivity instead.
                    if (enable_coercion.isChecked() && !Preferences.getCoercionCreate()) {
                        enable_coercion.setChecked(false);
                        startActivity(new Intent(requireContext(), CoercionLoginActivity.class));
                    }

                    return true;
                }
            });

            findPreference(Preferences.COERCION_CHANGE_PASS).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {

                    // A coercion password can only be changed once a coercion database exists;
                    // otherwise a toast explains why nothing happened.
                    if (Preferences.getCoercionCreate()) {
                        Intent it = new Intent(requireContext(), ChangeCoercionPasswordActivity.class);
                        requireContext().startActivity(it);
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.database_coercion_not_created), Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }
            });

		} else {

			setPreferencesFromResource(R.xml.preferences_database, rootKey);

			viewDatabase = true;

			// Fills the action bar title and the size summary as soon as the database screen is
			// built.
			resolveSize();

			findPreference(Preferences.IMPORT_DATABASE_AUTO).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {

					backupFromAuto();

					return false;
				}
			});

			findPreference(Preferences.IMPORT_DATABASE).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					Preferences.CLOSE = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getFileSearch();
                    } else {
                        getFileSearch();
                    }
					return false;
				}
			});

			findPreference(Preferences.EXPORT_DATABASE).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					Preferences.CLOSE = false;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						saveFile();
					} else {
						saveFile();
					}
					return false;
				}
			});

			findPreference(Preferences.SHARE_DATABASE).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
					Preferences.CLOSE = false;
					// This is the current time in milliseconds, formatted as dd-MM-yyyy for the
					// export call.
					long date = System.currentTimeMillis();
					// The share export writes into the app's root folder; with the auto-backup flag
					// set, the file is the automatic backup and the date is not used.
					ImportExportDB.exportDB(requireContext(), new Directory(requireContext()).getRootFolder().toString(), true, Preferences.getDate("dd-MM-yyyy", date), true);
					return false;
				}
			});

			findPreference(Preferences.OPTIMIZE_DATABASE).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(@NonNull Preference preference) {
                    // Optimization runs off the main thread. The progress dialog appears only
                    // after it finishes, and its delayed dismiss refreshes the size summary. A new
                    // executor is created on each click and shut down once its task is done.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // The handler is bound to the main looper, so the posted progress dialog is
                    // shown on the UI thread even though the optimization ran on the worker.
                    Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(() -> {
                        Database mDatabase = new Database(requireContext());

                        mDatabase.optimizeDatabase();

                        handler.post(() -> {
                            showProgressBarOptimizeDatabase();
                        });
                    });
                    // shutdown() only stops new submissions. The queued optimization still runs,
                    // and the executor's thread ends after it finishes.
                    executor.shutdown();

					return false;
				}
			});
		}
	}

    private void openFolderLocation() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        exportActivityResultLauncher.launch(intent);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.setType("application/vnd.sqlite3");

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        exportActivityResultLauncher.launch(intent);
    }

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public void saveFile() {
		long date = System.currentTimeMillis();
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name) + "-" + Preferences.getDate("dd-MM-yyyy", date) + ".db");
		exportActivityResultLauncher.launch(intent);
	}

	/**
	 * ACTION_OPEN_DOCUMENT is used from API 26 and ACTION_GET_CONTENT on older versions. The
	 * octet-stream type and openable category restrict the choice to files that can be streamed,
	 * and the ".db" check happens later in searchActivityResultLauncher.
	 */
	public void getFileSearch() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
		}
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("application/octet-stream");
		searchActivityResultLauncher.launch(intent);
	}

	/**
	 * Restores from the fixed auto-backup file in the app's root folder, named "<app
	 * name>-AutoBackup.db". A missing file shows the error toast. A FileNotFoundException on
	 * opening is only logged, so no dialog appears.
	 */
	private void backupFromAuto() {
		String dbPath = new Directory(requireContext()).getRootFolder() + "/" + getString(R.string.app_name) + "-AutoBackup.db";
		File input = new File(dbPath);
		Uri inputUri = Uri.fromFile(input);
		if (input.exists() && dbPath.endsWith(".db")) {
			InputStream inputStream;
			try {
				inputStream = requireContext().getContentResolver().openInputStream(inputUri);

				alertDialog(inputStream, dbPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(requireContext(), getString(R.string.ops), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Requires the host activity to be SettingActivity with a support action bar; otherwise the
	 * cast or requireNonNull throws. The size comes from File.length(), which returns 0 for a
	 * missing file, so that case shows "0.00 Kb".
	 */
	public void resolveSize() {
        Objects.requireNonNull(((SettingActivity) requireActivity()).getSupportActionBar()).setTitle(Html.fromHtml("<font color='#f4f5f4'>" + getString(R.string.import_export) + "</font>"));
        Directory directory = new Directory(requireContext());
		// The database path from Directory is resolved under Environment.getDataDirectory().
		File db = new File(Environment.getDataDirectory(), directory.getDbFullPath());
		Preference sub = findPreference(Preferences.SIZE_DATABASE);
		sub.setSummary(getStringSizeLengthFile(db.length()));
	}

	/**
	 * The stream is opened before the dialog and is handed to newRestoreDB only when OK is
	 * pressed. However the dialog goes away, the stream is closed then.
	 */
	private void alertDialog(InputStream inputStream, String destinationPath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);
		View view = getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) getView(), false);
        view.setBackgroundColor(getResources().getColor(R.color.black_white));
		TextView titleV = view.findViewById(R.id.title);
		TextView subV = view.findViewById(R.id.text);
		titleV.setText(getString(R.string.database_import));
		// The body lists the file name and its last-modified time, both taken from the path, so
		// the user can see which database is about to replace the current one.
		subV.setText(getString(R.string.confirm_import_database_summary) + "\n\n" + FileUtils.getName(destinationPath) + "\n" + getString(R.string.last_modified_summary) + " " + FileUtils.getLastModifier(destinationPath));
		builder.setView(view);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
			// This runs on the main thread, so the restore blocks the UI until newRestoreDB
			// returns.
			if (ImportExportDB.newRestoreDB(requireContext(), inputStream)) {
				showProgressBar();
			} else {
				Toast.makeText(requireContext(), R.string.ops_crooked, Toast.LENGTH_SHORT).show();
			}
		}).setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());
		builder.setOnDismissListener(dialog -> {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * Not cancelable, so the user cannot go back into the app while the restore settles. After
     * 4000 ms it clears every activity in this task with finishAffinity and starts LoginActivity,
     * so the restored database is used only after a new login.
     */
    private void showProgressBar() {
        progressDialog.setMessage(getString(R.string.restore_db_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // new Handler() with no argument binds to the calling thread's looper. This is the main
        // thread here, because the method is called from a dialog button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
				Toast.makeText(requireContext(), R.string.restore_db_success, Toast.LENGTH_LONG).show();
                requireActivity().finishAffinity();
                requireContext().startActivity(new Intent(requireContext(), LoginActivity.class));
            }
        }, 4000);
    }

	/**
	 * Uses 1024-based units with two decimals and adds the stored last-modified date. Example:
	 * 1536 bytes is below 1024*1024, so 1536/1024 = 1.5 gives "1.50 Kb", and 5,242,880 bytes gives
	 * "5.00 Mb". Sizes of 1024^4 bytes or more fall through to a string with no size and no date.
	 */
	public String getStringSizeLengthFile(long size) {
		// DecimalFormat follows the default locale, so the decimal separator can be a comma.
		DecimalFormat df = new DecimalFormat("0.00");

		float sizeKb = 1024.0f;
		float sizeMb = sizeKb * sizeKb;
		float sizeGb = sizeMb * sizeKb;
		float sizeTerra = sizeGb * sizeKb;

		String sizeSum = getString(R.string.size_summary);
		String latMod = getString(R.string.last_modified_summary);
        String latModDate = Preferences.getLastModified();

		if (size < sizeMb) return sizeSum + " " + df.format(size / sizeKb) + " Kb" + "\n" + latMod + " " + latModDate;
		else if (size < sizeGb) return sizeSum + " " + df.format(size / sizeMb) + " Mb" + "\n" + latMod + " " + latModDate;
		else if (size < sizeTerra) return sizeSum + " " + df.format(size / sizeGb) + " Gb" + "\n" + latMod + " " + latModDate;

		return sizeSum + "\n" + latMod;
	}

	/**
	 * Shown when fingerprints are available but the device has no secure lock screen. OK only
	 * closes the dialog.
	 */
	private void alertFingerprint() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);
		builder.setMessage(R.string.biometric_not_enabled);
		builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(@NonNull DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * The subject is built from the help string, the app name and getVersion(true), which gives
     * "name (code)". The mailto: data limits the chooser to email apps. If no app resolves the
     * intent, nothing happens and no message is shown.
     */
    public void composeEmail() {
        String subject = getString(R.string.help) + ": " + getString(R.string.app_name) + " " + getVersion(true);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer-site.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        }
    }


	/**
	 * Shown after a permission denial. The text is allowed up to four lines so the long message is
	 * not cut off, and the action opens this app's system details page so permissions can be
	 * granted by hand.
	 */
	private void showSnackBarNotGrantPermission() {
		Snackbar snackbar = Snackbar.make(requireView(), R.string.grant_all_permissions, Snackbar.LENGTH_LONG);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(4);
        snackbar.setAction("Permetti", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS  );
                Uri uri = Uri.fromParts( "package", requireContext().getPackageName(), null );
                intent.setData( uri );
                startActivity( intent );
            }
        }).setActionTextColor(getResources().getColor(R.color.colorAccent)).show();
	}

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Returns true only for the home/up item, marking it as handled; every other item is left
        // to other providers.
        return menuItem.getItemId() == android.R.id.home;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Below API 33 the database screen closes through onBackPressed if either storage
		// permission is denied on resume, for example after being revoked in system settings.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			if (viewDatabase) {
				if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) requireActivity().onBackPressed();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	// Counts the files in the directory tree modified within the last day
	static int checkNumberCacheFile(File dir) {
		// Recurses into subdirectories and also counts each directory entry itself if it is
		// recent. The cutoff is the current time minus 86,400,000 ms, which is 24 hours.
		int count = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				// listFiles() returns null on an I/O error, and requireNonNull turns that into an
				// exception. The catch logs it and returns whatever was counted so far.
				File[] files = Objects.requireNonNull(dir.listFiles());
				int length = files.length;

				for(int index = 0; index < length; ++index) {
					File child = files[index];
					if (child.isDirectory()) {
						count += checkNumberCacheFile(child);
					}

					if (child.lastModified() > (new Date()).getTime() - 86400000L) {
						++count;
					}
				}
			} catch (Exception e) {
				Log.e("qwe", String.format("Failed to clean the cache, error %s", e.getMessage()));
			}
		}

		return count;
	}

	/**
	 * Recurses into a directory before testing the directory itself, because File.delete() only
	 * removes an empty directory. Entries modified after now minus numDays*86,400,000 ms are
	 * deleted; with numDays = 1 the window is 24 hours. Only successful deletions are counted.
	 */
	static int clearCacheFolder(File dir, int numDays) {
		int count = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				File[] files = Objects.requireNonNull(dir.listFiles());
				int length = files.length;

				for(int index = 0; index < length; ++index) {
					File child = files[index];
					if (child.isDirectory()) {
						count += clearCacheFolder(child, numDays);
					}

					if (child.lastModified() > (new Date()).getTime() - (long)numDays * 86400000L && child.delete()) {
						++count;
					}
				}
			} catch (Exception e) {
				Log.e("qwe", String.format("Failed to clean the cache, error %s", e.getMessage()));
			}
		}

		return count;
	}

    /**
     * Created in onCreatePreferences, so each fragment shows and dismisses its own dialog in its
     * own activity.
     */
    private ProgressDialog progressDialog;

	/**
	 * context must be an Activity, because it is cast for the isFinishing() check. When called on
	 * the UI thread, runOnUiThread runs the Runnable at once, so the dialog shows before the
	 * deletion runs on the same thread.
	 */
	public void clearCache(Activity activity, Context context, int numDays, Preference cache) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!((Activity) context).isFinishing())
					try {
						showProgressBarClearCache(context, cache);
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("qwe", "WindowManagerBad " + e.toString());
                    } catch (Exception e) {
						e.printStackTrace();
					}
			}
		});

		int numDeletedFiles = clearCacheFolder(context.getCacheDir(), numDays);
		Log.e("qwe", String.format("Cache pruning completed, %d files deleted", numDeletedFiles));
	}

    /**
     * After 4000 ms the dialog closes and the summary is rebuilt from a new count of the cache
     * directory, so it reflects the files that remain.
     */
    private void showProgressBarClearCache(Context context, Preference cache) {
        progressDialog.setMessage(context.getString(R.string.clear_cache_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                cache.setSummary(context.getString(R.string.clear_cache_summary) + " (" + checkNumberCacheFile(context.getCacheDir()) + " file).");
            }
        }, 4000);
    }

    /**
     * Called on the main thread after optimization finishes. The delayed resolveSize() updates the
     * size summary to the optimized file length.
     */
    private void showProgressBarOptimizeDatabase() {
        progressDialog.setMessage(requireContext().getString(R.string.optimize_database_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                resolveSize();
            }
        }, 4000);
    }

    private void newVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);

        // The layout is inflated with the fragment view as its parent for layout parameters, but
        // it is not attached (false); the builder attaches it through setView.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.alert_dialog_new_version, (ViewGroup) getView(), false);
        view.setBackgroundColor(getResources().getColor(R.color.black_white));

        TextView change_log = view.findViewById(R.id.change_log_title);
        TextView version_subtitle = view.findViewById(R.id.change_log_subtitle);
        TextView time = view.findViewById(R.id.time);
        TextView changes = view.findViewById(R.id.text);

        // getVersion(true) gives "name (code)" for the title, and getVersion(false) gives only the
        // name for the subtitle.
        change_log.setText("Change log v" + getVersion(true));
        version_subtitle.setText("Release: " + getVersion(false));
        time.setText(Preferences.getDate("dd/MM/yy", Preferences.TIME_MILLISECOND_NOW) + "\n" + "Changes" + ":");
        changes.setText(getTextNewVersion());
        builder.setView(view);
        // Not cancelable, so only the CLOSE button can dismiss the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(). Its listener is replaced here, which
        // stops the automatic dismiss: the click stores NEW_VERSION_INT through
        // Preferences.setNewVersion and then dismisses by hand.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.setNewVersion(Preferences.NEW_VERSION_INT);
                dialog.dismiss();
            }
        });
    }

    @SuppressLint("QueryPermissionsNeeded")
    public String getVersion(boolean number) {
        String version = "";
        int code = 0;
        try {
            PackageInfo p = requireContext().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);

            version = p.versionName;
            code = p.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (number) {
            return version + " (" + code + ")";
        } else {
            return version;
        }
    }

    private String getTextNewVersion() {
        return getString(R.string.text_new_version);
    }

	private void setViewDatabase(String action) {
	}
}
