/*
 * Runs the app under Robolectric against a local Python backend and a fake USSD network, driving
 * the Compose UI through its semantics tree. Backend starts the server before each test and kills
 * it afterwards. RuleChain places it outside the compose rule, so preferences and the permission
 * are set before MainActivity launches. UssdNetwork replaces TelephonyManager's USSD call, records
 * each code in a shared list and replies with whatever answer returns. setUp resets that shared
 * state and fixes media info. Tests wait by idling the main thread until a condition holds, then
 * check on-screen text, semantics state, view-model state or the server's log lines.
 */
package com.privovex.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.telephony.TelephonyManager

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider

import com.privovex.app.ui.MainViewModel

import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.concurrent.thread

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.shadows.util.DataSource

/** Runs stubs/backend.py on a free port for a test, points the app at it and grants CALL_PHONE. */
class Backend : ExternalResource() {
    /**
     * Holds every server output line after the first. A reader thread appends while tests read,
     * hence a copy-on-write list.
     */
    val log: MutableList<String> = CopyOnWriteArrayList()
    private lateinit var process: Process

    override fun before() {
        // Binding port 0 makes the OS pick a free port. The socket is closed again at once, so the
        // server can bind the same number.
        val port = ServerSocket(0).use { it.localPort }
        // stderr is merged into stdout, so one reader sees both. The script path is relative to
        // the test run's working directory.
        process = ProcessBuilder("python3", "stubs/backend.py", "$port").redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader()
        // Blocking on this first line keeps before() from returning, and the activity from
        // starting, until the server is ready.
        println(output.readLine()) // printed once it listens
        // Drains the rest on a daemon thread, so the server never stalls on a full pipe and the
        // thread cannot keep the JVM alive.
        thread(isDaemon = true) { output.forEachLine { println(it); log += it } }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit writes synchronously, so the URL is stored before the compose rule launches the
        // activity.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("backend_url", "http://127.0.0.1:$port/").commit()
        // Lifecycle keeps its first factory, and with it an earlier test's Application, in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // Granted up front so the app opens on its main screens. The setup test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
    }

    override fun after() = process.destroy()
}

/** The phone network: answers each USSD code with `answer`, or fails where that gives null. */
@Implements(TelephonyManager::class)
class UssdNetwork : ShadowTelephonyManager() {
    /**
     * Robolectric routes TelephonyManager.sendUssdRequest here. The reply is posted to the
     * caller's handler, so it arrives asynchronously and only once that looper runs.
     */
    @Implementation
    protected fun sendUssdRequest(request: String, callback: TelephonyManager.UssdResponseCallback, handler: Handler) {
        requests += request
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        // answer is read at request time, so a test can change it between requests, as the
        // settings test does.
        val response = answer(request)
        handler.post {
            // A null answer goes to the failure callback, so the default answer fails every
            // request.
            if (response != null) callback.onReceiveUssdResponse(telephony, request, response)
            else callback.onReceiveUssdResponseFailed(telephony, request, -1)
        }
    }

    /**
     * Kept static so tests can set answers and read requests without reaching the shadow instance.
     * The values outlive each test, which is why setUp resets them.
     */
    companion object {
        val requests = mutableListOf<String>()
        var answer: (String) -> CharSequence? = { null }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UssdNetwork::class])
class AppTest {
    private val backend = Backend()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Only the chain is a rule, which fixes the order: the backend wraps the compose rule, so the
     * server is up before the activity starts and stops only after it closes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * A new provider on each read, but the activity's ViewModelStore hands back the same
     * MainViewModel each time.
     */
    private val viewModel get() = ViewModelProvider(compose.activity)[MainViewModel::class.java]

    // Idles the main thread on each try, so that callbacks from background work run.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // waitUntil polls for up to 10 000 ms, then fails the test with a timeout.
        compose.waitForIdle()
        condition()
    }

    /**
     * Passes once at least one node in the merged tree matches.
     */
    private fun waitFor(matcher: SemanticsMatcher) = waitFor { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Substring match, so "Na telefonu je Tereza" also finds the longer description that contains
     * it.
     */
    private fun waitForText(text: String) = waitFor(hasText(text, substring = true))

    /**
     * Matches visible text or content description, so icon buttons can be clicked by label. index
     * picks among duplicates in tree order, for example 1 for the second Upravit.
     */
    private fun click(label: String, index: Int = 0) = compose.onAllNodes(hasText(label) or hasContentDescription(label))[index].performClick()

    /**
     * Passes when the view model's player has started with the file at cacheDir/file, for example
     * cacheDir/voice_test/test_voice.mp3.
     */
    private fun assertPlays(file: String) {
        waitFor { viewModel.mediaPlayer != null }
        val player = shadowOf(viewModel.mediaPlayer)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertEquals(DataSource.toDataSource(File(compose.activity.cacheDir, file).absolutePath), player.dataSource)
    }

    @Before
    fun setUp() {
        // Gives every data source a 1000 ms duration and no preparation delay, so any file the app
        // plays is accepted.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        UssdNetwork.requests.clear()
        UssdNetwork.answer = { null }
    }

    /** Also the start command: prints what each tab shows. */
    @Test
    fun bottomBarSwitchesTabs() {
        // Waits for the home list before the bar is used.
        waitForText("Babička Božena")
        for ((tab, shows) in listOf("Domů" to "Nová persona", "Nahrávky" to "Falešná energetika", "Nastavení" to "URL backendu")) {
            // isSelectable narrows the match to the bar item, since the same label could appear
            // elsewhere.
            compose.onNode(hasText(tab) and isSelectable()).performClick().assertIsSelected()
            waitForText(shows)
            println(compose.onRoot().printToString())
        }
    }

    @Test
    fun homeListsPersonasAndPlaysTheirPreviews() {
        waitForText("Děda František")
        // The first Přehrát belongs to the first persona, so its preview file is the one checked.
        click("Přehrát")
        assertPlays("voice_preview/babicka-bozena_preview.mp3")
        click("Zastavit")
        assertNull(viewModel.mediaPlayer)
        // After Zastavit, both personas show Přehrát again.
        assertEquals(2, compose.onAllNodes(hasContentDescription("Přehrát")).fetchSemanticsNodes().size)
    }

    @Test
    fun createPersonaGeneratesAndRegenerates() {
        click("Nová persona")
        click("Generovat")
        // Generating with empty fields expects an HTTP 400 error to be shown.
        waitForText("HTTP 400")

        compose.onNodeWithText("Jméno").performTextInput("Tereza")
        compose.onNodeWithText("Popis").performTextInput("Studentka.")
        // Sets the only slider through its semantics action; 30f produces the "30 let" checked
        // below.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        // The second radio button, which the expected text shows as "žena".
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
        click("Generovat")
        waitForText("Tereza, žena, 30 let. Studentka.")
        compose.onNodeWithText("30 let, žena").assertExists()

        click("Přegenerovat popis")
        waitForText("Na telefonu je Tereza (30 let, žena)")
        click("Nový portrét")
        // Waits until the server has logged two requests to /portrait.
        waitFor { backend.log.count { it.contains("/portrait ") } == 2 }

        click("Zpět")
        waitForText("Na telefonu je Tereza")
    }

    @Test
    fun editPersonaSavesAndTestsVoice() {
        waitForText("Děda František")
        // Index 1 is the second persona's Upravit.
        click("Upravit", 1)
        // hasSetTextAction picks the editable name field rather than other nodes with the same
        // text.
        val name = hasText("Děda František") and hasSetTextAction()
        waitFor(name)
        click("Otestovat hlas")
        assertPlays("voice_test/test_voice.mp3")

        compose.onNode(name).performTextReplacement("Děda Franta")
        click("Uložit")
        waitForText("Nová persona")
        waitForText("Děda Franta")
    }

    @Test
    fun recordingsNewestFirstExpandAndRename() {
        click("Nahrávky")
        waitForText("Falešná energetika")
        // Tops are measured in root coordinates. The list equals its sorted form only if the rows
        // appear in the listed order.
        val tops = listOf("Falešná energetika", "+420777000111", "Neznámý volající").map {
            compose.onNodeWithText(it).fetchSemanticsNode().positionInRoot.y
        }
        assertEquals(tops.sorted(), tops)

        click("Rozbalit")
        compose.onNodeWithText("Máte přeplatek na elektřině. Cože?").assertExists()
        click("Sbalit")
        compose.onNodeWithText("Máte přeplatek na elektřině. Cože?").assertDoesNotExist()

        // Renames the second row, and the new title must then appear.
        click("Přejmenovat", 1)
        compose.onNodeWithText("Název").performTextInput("Banka")
        click("Uložit")
        waitForText("Banka")
    }

    @Test
    fun settingsSaveRegisterTokenAndForwardCalls() {
        click("Nastavení")
        compose.onNodeWithText("Přesměrovací číslo (Twilio)").performTextInput("+420900111222")
        compose.onNodeWithText("Vaše telefonní číslo").performTextInput("+420777888999")
        click("Uložit")
        waitForText("Uloženo")
        // The saved number should reach the server together with the push token, whose stub-
        // prefix comes from FirebaseMessaging here.
        waitFor { backend.log.any { it.startsWith("FCM token registered: +420777888999 stub-") } }

        val switch = compose.onNode(isToggleable()).assertIsOff()
        UssdNetwork.answer = { "OK" }
        switch.performClick()
        waitFor { viewModel.settingsRepository.showOnAllCalls.value }
        // With a null answer, the deactivation request fails, yet the switch is still expected to
        // turn off.
        UssdNetwork.answer = { null }
        switch.assertIsOn().performClick()
        waitFor { !viewModel.settingsRepository.showOnAllCalls.value }
        // The exact sequence since setUp: the *#21# query, activation to the saved forwarding
        // number, then deactivation.
        assertEquals(listOf("*#21#", "**21*+420900111222#", "##21#"), UssdNetwork.requests)

        UssdNetwork.answer = { "Přesměrování je aktivní na +420900111222" }
        // The fourth request comes after recreation, and its answer names the forwarding number.
        // The switch must come back on and the saved phone number must remain.
        compose.activityRule.scenario.recreate()
        waitFor { UssdNetwork.requests.size == 4 }
        compose.onNodeWithText("+420777888999").assertExists()
        compose.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun setupAsksForCallPermissionThenShowsTheApp() {
        // Backend granted CALL_PHONE before launch, so it is denied here and the activity is
        // recreated to show the setup screen.
        shadowOf(compose.activity.application).denyPermissions(Manifest.permission.CALL_PHONE)
        compose.activityRule.scenario.recreate()
        val activity = compose.activity
        compose.onNodeWithText("Potřebná oprávnění").assertExists()
        compose.onNodeWithText(activity.getString(R.string.permissions_message)).assertExists()
        click("Udělit oprávnění")
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CALL_PHONE), request.requestedPermissions)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        // Robolectric only records the request, so the test grants the permission and delivers the
        // result itself with the same request code.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitForText("Babička Božena")
    }
}
