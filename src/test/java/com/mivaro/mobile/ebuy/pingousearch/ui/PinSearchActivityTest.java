/*
 * Robolectric tests of PinSearchActivity. The dispatcher serves a hot-word answer with a default
 * word, one direct word and two hot words, plus two suggestions for typed input. setUp registers
 * module 34 and clears the stored search history, so each test starts only with the words it saves
 * itself. `await` waits through PluginTestServer and then asserts the condition, so a timeout
 * fails the test. The first test covers the hot words, history and suggestions and a search with
 * the default word. The second covers deleting history words one by one and all at once, after
 * confirming the dialog.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHotWordModel;
import com.mivaro.mobile.ebuy.pingousearch.util.PinHistoryRepository;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PinSearchActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    /**
     * Checks the condition once more after waiting, so a wait that ends without the condition
     * being met fails here instead of further on.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        PluginTestServer.waitFor(condition);
        assertTrue(condition.call());
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matched by a path fragment. The default word "kettle" has type "1", and the two
                // hotWords entries are what the grid must end up holding.
                if (path.contains("pgDefauAndHotAdver")) {
                    return new MockResponse().setBody("{\"status\":200,\"rs\":{"
                            + "\"defaultWord\":{\"word\":\"kettle\",\"type\":\"1\"},"
                            + "\"directWords\":[{\"word\":\"Sale\",\"type\":\"1\",\"url\":\"http://localhost/sale\"}],"
                            + "\"hotWords\":[{\"word\":\"tea\",\"type\":\"1\"},{\"word\":\"cup\",\"type\":\"3\"}]}}");
                }
                if (path.contains("pingouAssociative")) {
                    // Two suggestions, so the suggestion list is expected to reach a count of 2.
                    return new MockResponse().setBody("{\"words\":[{\"keyword\":\"teapot\"},{\"keyword\":\"tea set\"}]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        final Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(34, new AppBootstrap());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        // Clears history stored by earlier tests, which would otherwise change the history counts
        // checked below.
        new PinHistoryRepository().clearAllHistory();
    }

    @Test
    public void hotWordsHistoryAndSuggestionsLeadToTheResultPage() throws Exception {
        final PinHistoryRepository repository = new PinHistoryRepository();
        // Saved before the page is built, so the page finds it when it loads the history.
        repository.saveHistory(new PinHistoryModel("blanket"));
        final PinSearchActivity activity = Robolectric.buildActivity(PinSearchActivity.class, new Intent()).setup().get();

        final GridView hotWords = (GridView) activity.findViewById(R.id.list_view_channel_hot_words);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hotWords.getAdapter() != null && hotWords.getAdapter().getCount() == 2;
            }
        });
        EditText input = (EditText) activity.findViewById(R.id.et_channel_search_input);
        assertEquals("kettle", input.getHint().toString());
        // The grid holds the two hotWords entries in answer order, with "cup" second. The
        // directWords entry is not one of them, since the count is 2.
        assertEquals("cup", ((PinHotWordModel) hotWords.getAdapter().getItem(1)).word);
        final ListView history = (ListView) activity.findViewById(R.id.channel_list_history_words);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter() != null && history.getAdapter().getCount() == 1;
            }
        });
        assertEquals("blanket", ((PinHistoryModel) history.getAdapter().getItem(0)).getHistoryWord());

        // Typing "tea" asks for suggestions and shows the suggestion panel.
        input.setText("tea");
        final ListView suggestions = (ListView) activity.findViewById(R.id.list_view_react_word);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view_react_word).getVisibility());

        // 空输入时用默认词搜索，搜索类型为 df 加默认词类型
        input.setText("");
        // Clearing the input hides the suggestion panel again, before the search button is
        // clicked.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view_react_word).getVisibility());
        activity.findViewById(R.id.tv_channel_search_input_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinSearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("kettle", started.getStringExtra("keyword"));
        assertEquals("df1", started.getStringExtra("searchType"));
        // Starting the result page also finishes the input page.
        assertTrue(activity.isFinishing());
        // The searched word may be stored after the click returns, so the test waits until
        // "kettle" shows up in the repository.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (PinHistoryModel word : repository.queryHistory()) {
                    if ("kettle".equals(word.getHistoryWord())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Idles the main looper so the dialog fragment is attached, then clicks the right-hand button
     * of each CustomDialog found. If no dialog is showing, nothing is clicked.
     */
    private static void confirmDialog(PinSearchActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                ((CustomDialog) fragment).getDialog().findViewById(com.mivaro.mobile.components.R.id.right_btn).performClick();
            }
        }
    }

    @Test
    public void historyWordsAreDeletedOneByOneOrAllTogether() throws Exception {
        final PinHistoryRepository repository = new PinHistoryRepository();
        repository.saveHistory(new PinHistoryModel("blanket"));
        repository.saveHistory(new PinHistoryModel("kettle"));
        final PinSearchActivity activity = Robolectric.buildActivity(PinSearchActivity.class, new Intent()).setup().get();
        final ListView history = (ListView) activity.findViewById(R.id.channel_list_history_words);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter() != null && history.getAdapter().getCount() == 2;
            }
        });
        // The word at position 1 is noted, so the check below does not depend on the order the two
        // words are listed in.
        final String kept = ((PinHistoryModel) history.getAdapter().getItem(1)).getHistoryWord();

        // Calls the list's long-click listener directly for position 0, which raises the confirm
        // dialog.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        confirmDialog(activity);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter().getCount() == 1
                        && kept.equals(((PinHistoryModel) history.getAdapter().getItem(0)).getHistoryWord());
            }
        });
        // The repository holding one word shows that the deletion reached storage and not only the
        // list.
        assertEquals(1, repository.queryHistory().size());

        // Clear-all also asks for confirmation. Once history is empty, the history section is
        // hidden.
        activity.findViewById(R.id.btn_channel_clear_history).performClick();
        confirmDialog(activity);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.channel_history_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(0, repository.queryHistory().size());
    }
}
