/*
 * Runs the startup sequence: it fetches the remote config, obtains the menu from the network or
 * from a cached JSON file, then triggers an autologin. The three steps run as one cascade request,
 * where each step is created from the previous step's result. The menuFromNetwork field is shared
 * by the menu-source decision, the disk-reading job and the final listener: if the menu came from
 * the network, it is written back to disk on a background thread along with the config's menu
 * timestamp. That stored timestamp is compared with the config's timestamp on the next startup to
 * decide whether the cache is stale.
 */
package com.obvara.android.apps.model.modelmanager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.config.ConfigHeader;
import com.obvara.android.apps.model.network.menu.MenuHeader;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.Logger;
import com.fennelia.jobsmanager.core.request.INextJobBuilder;
import com.fennelia.jobsmanager.core.request.MultiCascadeJobRequest;
import com.fennelia.jobsmanager.core.request.MultiCascadeJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.io.File;

public class SplashScreenModelManager extends BaseModelManager {

    /**
     * Computed when the class is loaded, from BaseApplication.CONTEXT, so that context must
     * already be set by then.
     */
    private static final String FILE_MENU = BaseApplication.CONTEXT.getFilesDir().getAbsolutePath().concat("/menu.json");
    /**
     * Starts false for each instance and is only ever set to true in this class. It is read in the
     * final listener to decide whether to save the menu to disk.
     */
    private Boolean menuFromNetwork = false;

    /**
     * Job that reads the cached menu JSON. It yields null when the file does not exist, and
     * downloads the menu when the file can't be read.
     */
    private IJob<MenuHeader> loadMenuFromDisk() {
        // Runs on the jobs manager when the cascade reaches the menu step, not when this method is
        // called.
        IJob<MenuHeader> job = new IJob<MenuHeader>() {
            @Override
            public MenuHeader execute() throws Throwable {
                File menuFile = new File(FILE_MENU);
                MenuHeader menuHeader = null;
                if (menuFile.exists()) {
                    try {
                        menuHeader = new ObjectMapper().readValue(menuFile, MenuHeader.class);
                    } catch (Throwable e) {
                        //File del menu illeggibile: proviamo da rete!
                        Logger.d(e);
                        // The flag is set before the network fetch so that a menu downloaded here
                        // is written back over the unreadable file.
                        menuFromNetwork = true;
                        // The network job is executed synchronously inside this job. Any failure
                        // from it propagates out of execute.
                        menuHeader = NetworkProvider.getInstance().getMenu(ConfigProvider.getUrlMenu()).execute();
                    }
                }
                return menuHeader;
            }
        };
        return job;
    }

    /**
     * The timestamp is saved only after a successful write, so the stored timestamp always
     * corresponds to a file that was written. A failed write stores 0, which is lower than any
     * positive config timestamp, so the next startup downloads the menu again.
     */
    private void saveMenuIntoDisk(final MenuHeader menuHeader, final long timestampMenu) {
        //La scrittura su disco la facciamo in un thread separato
        new Thread(new Runnable() {
            @Override
            public void run() {
                File menuFile = new File(FILE_MENU);
                try {
                    if (!existsMenuFile()) {
                        menuFile.createNewFile();
                    }
                    new ObjectMapper().writeValue(menuFile, menuHeader);
                    CsStoreManager.saveMenuTimestamp(timestampMenu);
                } catch (Throwable e) {
                    //nel caso di fallita scrittura del menu azzeriamo il timestamp salvato
                    CsStoreManager.saveMenuTimestamp(0L);
                    Logger.d(e);
                }
            }
        }).start();
    }

    public void startup(final GenericModelManagerCallback<MenuHeader> callback) {
        //STEP 1: create job
        final NetworkProvider networkProvider = NetworkProvider.getInstance();
        IJob<ConfigHeader> configHeaderJob = networkProvider.getConfig();

        //STEP 2: create job builder for menu
        INextJobBuilder<ConfigHeader, MenuHeader> configToMenuJobBuilder =
                new INextJobBuilder<ConfigHeader, MenuHeader>() {

                    // Runs after the config job succeeds and returns the job that will supply the
                    // menu.
                    @Override
                    public IJob<MenuHeader> getJobOnSuccess(ConfigHeader executionResult) {
                        // The config must be stored first, because getMenuTimestamp and getUrlMenu
                        // below read it from ConfigProvider.
                        ConfigProvider.initConfig(executionResult);
                        IJob<MenuHeader> menuHeaderJob;

                        //se il timestamp di menu_cs è meno aggiornato di quello della config, oppure
                        //il file del menu non esiste, allora chiediamo un menu nuovo di zecca!
                        if (CsStoreManager.getMenuTimestamp() < ConfigProvider.getMenuTimestamp()) {
                            menuHeaderJob = networkProvider.getMenu(ConfigProvider.getUrlMenu());
                            menuFromNetwork = true;
                        } else {
                            if (!existsMenuFile()) {
                                menuHeaderJob = networkProvider.getMenu(ConfigProvider.getUrlMenu());
                                menuFromNetwork = true;
                            } else {
                                //Il menu non è in rete ma sul disco
                                menuHeaderJob = loadMenuFromDisk();
                                if (menuHeaderJob == null) {
                                    //Menu su disco risulta null: proviamo da rete!
                                    menuHeaderJob = networkProvider.getMenu(ConfigProvider.getUrlMenu());
                                    menuFromNetwork = true;
                                }
                            }
                        }
                        return menuHeaderJob;
                    }

                    @Override
                    public IJob<MenuHeader> getJobOnError(JobExecutionError jobExecutionError) {
                        Logger.d(jobExecutionError);
                        return null;
                    }
                };

        //STEP 3: create job builder for autologin
        final INextJobBuilder<MenuHeader, Void> autologinJobBuilder =
                new INextJobBuilder<MenuHeader, Void>() {

                    @Override
                    public IJob<Void> getJobOnSuccess(MenuHeader executionResult) {
                        // Autologin is started as a side effect once the menu step succeeds, and
                        // no further job is chained.
                        GigyaProvider.getInstance().autologin(null);
                        return null;
                    }

                    @Override
                    public IJob<Void> getJobOnError(JobExecutionError jobExecutionError) {
                        return null;
                    }
                };

        //STEP 4: create job request
        MultiCascadeJobRequest multiCascadeJobRequest = MultiCascadeJobRequestBuilder
                .startWith("keyJobConfig", configHeaderJob)

                .next("keyJobMenu", configToMenuJobBuilder)
                .next("keyAutologin", autologinJobBuilder)
                .build(new IMultiJobExecutionListener() {
                    @Override
                    public void onExecutionFinished(IMultiResponse multiResponse) {
                        IMultiResponse.IMultiResponseEntry configJobExecutionResult = multiResponse.getExecutionResult("keyJobConfig");
                        IMultiResponse.IMultiResponseEntry menuJobExecutionResult = multiResponse.getExecutionResult("keyJobMenu");
                        // The config result is checked first, so a config failure is reported even
                        // if the menu entry also failed. Either failure calls onFail with a null
                        // error rather than the job error.
                        boolean configJobInError = checkResponseEntryInError(configJobExecutionResult, true);
                        boolean menuJobInError = checkResponseEntryInError(menuJobExecutionResult, true);
                        //Se il job del menu ha funzionato e abbiamo un menu, possiamo restituirlo

                        if (configJobInError) {
                            callback.onFail(null);
                        } else if (menuJobInError) {
                            callback.onFail(null);
                        } else {
                            // The multi-response is untyped, so the menu entry's result is cast
                            // back to the type its job produced.
                            MenuHeader menuHeader = (MenuHeader) menuJobExecutionResult.getResult();
                            // The menu is stored in MenuProvider before the callback, so code run
                            // from onSuccess can already read it, for example
                            // getMenuForCompetitions.
                            MenuProvider.initMenu(menuHeader);
                            if (menuFromNetwork) {
                                // Saves with the config's timestamp, which the next startup
                                // compares against the new config's timestamp.
                                saveMenuIntoDisk(menuHeader, ConfigProvider.getMenuTimestamp());
                            }
                            callback.onSuccess(menuHeader);
                        }
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });

        //STEP 5: submit request
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, multiCascadeJobRequest);
    }

    private boolean existsMenuFile() {
        File menuFile = new File(FILE_MENU);
        if (menuFile != null && menuFile.exists()) {
            return true;
        }
        return false;
    }
}
