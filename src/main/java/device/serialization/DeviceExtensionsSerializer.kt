/*
 * Converts DeviceExtensions values to and from any kotlinx.serialization format. One descriptor
 * lists 59 optional elements, and an element's position in that list is the index used by the
 * decode branches, the presence bit masks and the childSerializers array, so all four must keep
 * the same order. Decoding opens a structure and fills one local per element, either in fixed
 * order or by each index the decoder reports. It records which indices arrived in two bit masks,
 * closes the structure and passes the masks and values to the DeviceExtensions constructor.
 * Encoding opens a structure and hands the element writes to DeviceExtensions.write$Self.
 */
package device.serialization

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.DeviceExtensions

/**
 * A stateless singleton: the descriptor is built once when the object is initialised, and every
 * call to deserialize, serialize or childSerializers shares it and keeps no other state between
 * calls.
 */
object DeviceExtensionsSerializer : GeneratedSerializer<DeviceExtensions> {
    /**
     * Lists 59 elements, matching the count passed to the constructor; each addElement call takes
     * the next index starting at 0. The second argument true marks every element optional, so a
     * format may omit any of them on input. Inserting, removing or reordering an entry shifts
     * every later index and must be mirrored in deserialize, its bit constants and
     * childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.DeviceExtensions", this, 59).apply {
            // Indices 0 to 14 hold the scalar elements (Int, Boolean, one String and one Float);
            // their locals in deserialize start at 0, false or null and keep that value when the
            // element is absent.
            addElement("totalInternalMemory", true)
            addElement("availableInternalMemory", true)
            addElement("batteryLevel", true)
            addElement("isBatterySaver", true)
            addElement("isDarkMode", true)
            // Index 5 is the only String among the first fifteen elements and, unlike indices 15
            // to 58, it is paired with the non-nullable StringSerializer and read with
            // decodeStringElement.
            addElement("timeZone", true)
            addElement("isVPN", true)
            addElement("isSDCardAvl", true)
            addElement("isBluetoothOn", true)
            addElement("isWired", true)
            addElement("memoryThreshold", true)
            addElement("lowMemory", true)
            addElement("isDebug", true)
            addElement("impressionDepth", true)
            addElement("adCTR", true)
            // Index 15 starts an unbroken run up to index 58 in which every element is a nullable
            // String, matching the 44 StringSerializer.nullable entries in childSerializers.
            addElement("airplaneMode", true)
            addElement("alwaysFinishActivities", true)
            addElement("appIdleConstants", true)
            addElement("appStandbyEnabled", true)
            addElement("batteryStatsConstants", true)
            // dataRoaming1 takes index 20 and dataRoaming index 21, so bit 1048576 marks
            // dataRoaming1 and bit 2097152 marks dataRoaming; swapping these two lines would swap
            // which value lands in which constructor slot.
            addElement("dataRoaming1", true)
            addElement("dataRoaming", true)
            addElement("defaultRestrictBackgroundData", true)
            addElement("forceAllowOnExternal", true)
            addElement("forceResizableActivities", true)
            addElement("headsUpNotificationsEnabled", true)
            addElement("lowPower", true)
            addElement("mobileDataAlwaysOn", true)
            addElement("ringerMode", true)
            addElement("musicInWhiteList", true)
            addElement("needTracking", true)
            addElement("nightDisplayForcedAutoModeAvailable", true)
            // packageVerifierEnable is index 32, the first element whose presence is tracked in
            // seen2 rather than seen1.
            addElement("packageVerifierEnable", true)
            addElement("passportAdStatus", true)
            addElement("personalizedAdEnabled", true)
            addElement("preferredNetworkMode", true)
            addElement("setInstallLocation", true)
            addElement("stayOnWhilePluggedIn", true)
            addElement("sysUidCpuPower", true)
            addElement("userAggregate", true)
            addElement("wifiOn", true)
            addElement("zenMode", true)
            addElement("zramEnabled", true)
            // accelerometerRotation is index 43 here even though it is declared first among the
            // String locals in deserialize; only this descriptor order decides the index, not the
            // order of the local declarations.
            addElement("accelerometerRotation", true)
            addElement("contrastAlpha", true)
            addElement("darkModeEnable", true)
            addElement("deviceLevelList", true)
            addElement("dimScreen", true)
            addElement("displayColorMode", true)
            addElement("fontScale", true)
            addElement("isSmallWindow", true)
            addElement("screenAutoBrightnessAdj", true)
            addElement("screenBrightness", true)
            addElement("screenBrightnessMode", true)
            addElement("screenGameMode", true)
            addElement("screenOffTimeout", true)
            addElement("systemLocales", true)
            addElement("userRotation", true)
            // volumeMusic is the last element, index 58, which is bit 26 of seen2 (58 minus 32).
            addElement("volumeMusic", true)
        }

    /**
     * Decodes one DeviceExtensions. Decoder errors and UnknownFieldException pass up to the
     * caller, and in that case endStructure is not reached. Elements that never arrive keep their
     * starting values and leave their presence bits clear.
     */
    override fun deserialize(decoder: Decoder): DeviceExtensions {
        // Reads the descriptor property once into a local, and every decode call below passes this
        // same descriptor.
        val descriptor = descriptor
        // Opens the composite; all element reads below go through inputDecoder and not the outer
        // decoder.
        val inputDecoder = decoder.beginStructure(descriptor)
        // Bit masks of the decoded elements: seen1 for indices 0-31, seen2 for indices 32-58
        var seen1 = 0
        // Starts at 0 so any element that is not read leaves its bit clear; seen1 has its own
        // comment above.
        var seen2 = 0
        // These starting values are what the constructor receives for an absent element; the masks
        // let it tell an absent element from one that arrived holding the same value.
        var impressionDepth: Int = 0
        var adCTR: Float = 0F
        var totalInternalMemory: Int = 0
        var availableInternalMemory: Int = 0
        var batteryLevel: Int = 0
        var isBatterySaver: Boolean = false
        var isDarkMode: Boolean = false
        // Declared nullable and starting at null, although both decode paths read index 5 only as
        // a non-null string.
        var timeZone: String? = null
        var isVPN: Boolean = false
        var isSDCardAvl: Boolean = false
        var isBluetoothOn: Boolean = false
        var isWired: Boolean = false
        var memoryThreshold: Int = 0
        var lowMemory: Boolean = false
        var isDebug: Boolean = false
        // The String locals are declared in a different order from their indices; each is assigned
        // only in the branch carrying its own index.
        var accelerometerRotation: String? = null
        var airplaneMode: String? = null
        var alwaysFinishActivities: String? = null
        var appIdleConstants: String? = null
        var appStandbyEnabled: String? = null
        var batteryStatsConstants: String? = null
        var contrastAlpha: String? = null
        var dataRoaming: String? = null
        var dataRoaming1: String? = null
        var darkModeEnable: String? = null
        var defaultRestrictBackgroundData: String? = null
        var deviceLevelList: String? = null
        var dimScreen: String? = null
        var displayColorMode: String? = null
        var fontScale: String? = null
        var forceAllowOnExternal: String? = null
        var forceResizableActivities: String? = null
        var headsUpNotificationsEnabled: String? = null
        var isSmallWindow: String? = null
        var lowPower: String? = null
        var mobileDataAlwaysOn: String? = null
        var musicInWhiteList: String? = null
        var needTracking: String? = null
        var nightDisplayForcedAutoModeAvailable: String? = null
        var packageVerifierEnable: String? = null
        var passportAdStatus: String? = null
        var personalizedAdEnabled: String? = null
        var preferredNetworkMode: String? = null
        var ringerMode: String? = null
        var screenAutoBrightnessAdj: String? = null
        var screenBrightness: String? = null
        var screenBrightnessMode: String? = null
        var screenGameMode: String? = null
        var screenOffTimeout: String? = null
        var setInstallLocation: String? = null
        var stayOnWhilePluggedIn: String? = null
        var sysUidCpuPower: String? = null
        var systemLocales: String? = null
        var userAggregate: String? = null
        var userRotation: String? = null
        var volumeMusic: String? = null
        var wifiOn: String? = null
        var zenMode: String? = null
        var zramEnabled: String? = null
        // Takes this branch when the decoder reports that it delivers every element in descriptor
        // order with none missing. In that case each index is read exactly once and no
        // decodeElementIndex calls are made.
        if (inputDecoder.decodeSequentially()) {
            // Reads run strictly from index 0 up to 58; their order must match the descriptor
            // because the decoder supplies elements in position order.
            totalInternalMemory = inputDecoder.decodeIntElement(descriptor, 0)
            availableInternalMemory = inputDecoder.decodeIntElement(descriptor, 1)
            batteryLevel = inputDecoder.decodeIntElement(descriptor, 2)
            isBatterySaver = inputDecoder.decodeBooleanElement(descriptor, 3)
            isDarkMode = inputDecoder.decodeBooleanElement(descriptor, 4)
            // A plain string read: a format that holds null at index 5 cannot yield it here.
            timeZone = inputDecoder.decodeStringElement(descriptor, 5)
            isVPN = inputDecoder.decodeBooleanElement(descriptor, 6)
            isSDCardAvl = inputDecoder.decodeBooleanElement(descriptor, 7)
            isBluetoothOn = inputDecoder.decodeBooleanElement(descriptor, 8)
            isWired = inputDecoder.decodeBooleanElement(descriptor, 9)
            memoryThreshold = inputDecoder.decodeIntElement(descriptor, 10)
            lowMemory = inputDecoder.decodeBooleanElement(descriptor, 11)
            isDebug = inputDecoder.decodeBooleanElement(descriptor, 12)
            impressionDepth = inputDecoder.decodeIntElement(descriptor, 13)
            adCTR = inputDecoder.decodeFloatElement(descriptor, 14)
            // In this branch each nullable element is read once, so null is passed as the previous
            // value.
            airplaneMode = inputDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, null)
            alwaysFinishActivities = inputDecoder.decodeNullableSerializableElement(descriptor, 16, StringSerializer, null)
            appIdleConstants = inputDecoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, null)
            appStandbyEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, null)
            batteryStatsConstants = inputDecoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, null)
            dataRoaming1 = inputDecoder.decodeNullableSerializableElement(descriptor, 20, StringSerializer, null)
            dataRoaming = inputDecoder.decodeNullableSerializableElement(descriptor, 21, StringSerializer, null)
            defaultRestrictBackgroundData = inputDecoder.decodeNullableSerializableElement(descriptor, 22, StringSerializer, null)
            forceAllowOnExternal = inputDecoder.decodeNullableSerializableElement(descriptor, 23, StringSerializer, null)
            forceResizableActivities = inputDecoder.decodeNullableSerializableElement(descriptor, 24, StringSerializer, null)
            headsUpNotificationsEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 25, StringSerializer, null)
            lowPower = inputDecoder.decodeNullableSerializableElement(descriptor, 26, StringSerializer, null)
            mobileDataAlwaysOn = inputDecoder.decodeNullableSerializableElement(descriptor, 27, StringSerializer, null)
            ringerMode = inputDecoder.decodeNullableSerializableElement(descriptor, 28, StringSerializer, null)
            musicInWhiteList = inputDecoder.decodeNullableSerializableElement(descriptor, 29, StringSerializer, null)
            needTracking = inputDecoder.decodeNullableSerializableElement(descriptor, 30, StringSerializer, null)
            nightDisplayForcedAutoModeAvailable = inputDecoder.decodeNullableSerializableElement(descriptor, 31, StringSerializer, null)
            // From index 32 onward the elements belong to the second mask; their bits are set
            // below all at once rather than one by one.
            packageVerifierEnable = inputDecoder.decodeNullableSerializableElement(descriptor, 32, StringSerializer, null)
            passportAdStatus = inputDecoder.decodeNullableSerializableElement(descriptor, 33, StringSerializer, null)
            personalizedAdEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 34, StringSerializer, null)
            preferredNetworkMode = inputDecoder.decodeNullableSerializableElement(descriptor, 35, StringSerializer, null)
            setInstallLocation = inputDecoder.decodeNullableSerializableElement(descriptor, 36, StringSerializer, null)
            stayOnWhilePluggedIn = inputDecoder.decodeNullableSerializableElement(descriptor, 37, StringSerializer, null)
            sysUidCpuPower = inputDecoder.decodeNullableSerializableElement(descriptor, 38, StringSerializer, null)
            userAggregate = inputDecoder.decodeNullableSerializableElement(descriptor, 39, StringSerializer, null)
            wifiOn = inputDecoder.decodeNullableSerializableElement(descriptor, 40, StringSerializer, null)
            zenMode = inputDecoder.decodeNullableSerializableElement(descriptor, 41, StringSerializer, null)
            zramEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 42, StringSerializer, null)
            accelerometerRotation = inputDecoder.decodeNullableSerializableElement(descriptor, 43, StringSerializer, null)
            contrastAlpha = inputDecoder.decodeNullableSerializableElement(descriptor, 44, StringSerializer, null)
            darkModeEnable = inputDecoder.decodeNullableSerializableElement(descriptor, 45, StringSerializer, null)
            deviceLevelList = inputDecoder.decodeNullableSerializableElement(descriptor, 46, StringSerializer, null)
            dimScreen = inputDecoder.decodeNullableSerializableElement(descriptor, 47, StringSerializer, null)
            displayColorMode = inputDecoder.decodeNullableSerializableElement(descriptor, 48, StringSerializer, null)
            fontScale = inputDecoder.decodeNullableSerializableElement(descriptor, 49, StringSerializer, null)
            isSmallWindow = inputDecoder.decodeNullableSerializableElement(descriptor, 50, StringSerializer, null)
            screenAutoBrightnessAdj = inputDecoder.decodeNullableSerializableElement(descriptor, 51, StringSerializer, null)
            screenBrightness = inputDecoder.decodeNullableSerializableElement(descriptor, 52, StringSerializer, null)
            screenBrightnessMode = inputDecoder.decodeNullableSerializableElement(descriptor, 53, StringSerializer, null)
            screenGameMode = inputDecoder.decodeNullableSerializableElement(descriptor, 54, StringSerializer, null)
            screenOffTimeout = inputDecoder.decodeNullableSerializableElement(descriptor, 55, StringSerializer, null)
            systemLocales = inputDecoder.decodeNullableSerializableElement(descriptor, 56, StringSerializer, null)
            userRotation = inputDecoder.decodeNullableSerializableElement(descriptor, 57, StringSerializer, null)
            volumeMusic = inputDecoder.decodeNullableSerializableElement(descriptor, 58, StringSerializer, null)
            // Every element was read
            seen1 = -1
            // The value -1 has all 32 bits set, one for each of indices 0 to 31. The value
            // 134217727 equals 2^27 minus 1, so it has the low 27 bits set, one for each of
            // indices 32 to 58 (58 minus 32 plus 1 is 27). Bits 27 to 31 of seen2 stay clear in
            // both branches.
            seen2 = 134217727
        } else {
            // Pulls indices until the decoder signals the end. Indices may come in any order, any
            // may be missing, and a repeated index overwrites the earlier value and sets the same
            // bit again, so the last occurrence wins.
            loop@ while (true) {
                // -1 is the decoder's end-of-structure code. Any other index outside 0 to 58,
                // including any other negative code a format might return, falls to the else
                // branch and throws UnknownFieldException.
                when (val index = inputDecoder.decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    // For indices 0 to 31 the bit is 1 shl index. For example, index 4 sets 16 and
                    // index 13 sets 8192, and each literal below follows the same rule.
                    0 -> { totalInternalMemory = inputDecoder.decodeIntElement(descriptor, 0); seen1 = seen1 or 1 }
                    1 -> { availableInternalMemory = inputDecoder.decodeIntElement(descriptor, 1); seen1 = seen1 or 2 }
                    2 -> { batteryLevel = inputDecoder.decodeIntElement(descriptor, 2); seen1 = seen1 or 4 }
                    3 -> { isBatterySaver = inputDecoder.decodeBooleanElement(descriptor, 3); seen1 = seen1 or 8 }
                    4 -> { isDarkMode = inputDecoder.decodeBooleanElement(descriptor, 4); seen1 = seen1 or 16 }
                    // Uses the same non-null string read as the sequential path, so both paths
                    // accept the same input for timeZone.
                    5 -> { timeZone = inputDecoder.decodeStringElement(descriptor, 5); seen1 = seen1 or 32 }
                    6 -> { isVPN = inputDecoder.decodeBooleanElement(descriptor, 6); seen1 = seen1 or 64 }
                    7 -> { isSDCardAvl = inputDecoder.decodeBooleanElement(descriptor, 7); seen1 = seen1 or 128 }
                    8 -> { isBluetoothOn = inputDecoder.decodeBooleanElement(descriptor, 8); seen1 = seen1 or 256 }
                    9 -> { isWired = inputDecoder.decodeBooleanElement(descriptor, 9); seen1 = seen1 or 512 }
                    10 -> { memoryThreshold = inputDecoder.decodeIntElement(descriptor, 10); seen1 = seen1 or 1024 }
                    11 -> { lowMemory = inputDecoder.decodeBooleanElement(descriptor, 11); seen1 = seen1 or 2048 }
                    12 -> { isDebug = inputDecoder.decodeBooleanElement(descriptor, 12); seen1 = seen1 or 4096 }
                    13 -> { impressionDepth = inputDecoder.decodeIntElement(descriptor, 13); seen1 = seen1 or 8192 }
                    14 -> { adCTR = inputDecoder.decodeFloatElement(descriptor, 14); seen1 = seen1 or 16384 }
                    // The current local is passed as the previous value. It is null on the first
                    // occurrence and holds the earlier string if the index repeats.
                    15 -> { airplaneMode = inputDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, airplaneMode); seen1 = seen1 or 32768 }
                    16 -> { alwaysFinishActivities = inputDecoder.decodeNullableSerializableElement(descriptor, 16, StringSerializer, alwaysFinishActivities); seen1 = seen1 or 65536 }
                    17 -> { appIdleConstants = inputDecoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, appIdleConstants); seen1 = seen1 or 131072 }
                    18 -> { appStandbyEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, appStandbyEnabled); seen1 = seen1 or 262144 }
                    19 -> { batteryStatsConstants = inputDecoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, batteryStatsConstants); seen1 = seen1 or 524288 }
                    20 -> { dataRoaming1 = inputDecoder.decodeNullableSerializableElement(descriptor, 20, StringSerializer, dataRoaming1); seen1 = seen1 or 1048576 }
                    21 -> { dataRoaming = inputDecoder.decodeNullableSerializableElement(descriptor, 21, StringSerializer, dataRoaming); seen1 = seen1 or 2097152 }
                    22 -> { defaultRestrictBackgroundData = inputDecoder.decodeNullableSerializableElement(descriptor, 22, StringSerializer, defaultRestrictBackgroundData); seen1 = seen1 or 4194304 }
                    23 -> { forceAllowOnExternal = inputDecoder.decodeNullableSerializableElement(descriptor, 23, StringSerializer, forceAllowOnExternal); seen1 = seen1 or 8388608 }
                    24 -> { forceResizableActivities = inputDecoder.decodeNullableSerializableElement(descriptor, 24, StringSerializer, forceResizableActivities); seen1 = seen1 or 16777216 }
                    25 -> { headsUpNotificationsEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 25, StringSerializer, headsUpNotificationsEnabled); seen1 = seen1 or 33554432 }
                    26 -> { lowPower = inputDecoder.decodeNullableSerializableElement(descriptor, 26, StringSerializer, lowPower); seen1 = seen1 or 67108864 }
                    27 -> { mobileDataAlwaysOn = inputDecoder.decodeNullableSerializableElement(descriptor, 27, StringSerializer, mobileDataAlwaysOn); seen1 = seen1 or 134217728 }
                    28 -> { ringerMode = inputDecoder.decodeNullableSerializableElement(descriptor, 28, StringSerializer, ringerMode); seen1 = seen1 or 268435456 }
                    29 -> { musicInWhiteList = inputDecoder.decodeNullableSerializableElement(descriptor, 29, StringSerializer, musicInWhiteList); seen1 = seen1 or 536870912 }
                    30 -> { needTracking = inputDecoder.decodeNullableSerializableElement(descriptor, 30, StringSerializer, needTracking); seen1 = seen1 or 1073741824 }
                    // Index 31 uses the sign bit: Int.MIN_VALUE equals 1 shl 31, so once this
                    // element is read seen1 is negative. A negative seen1 therefore does not mean
                    // every element arrived.
                    31 -> { nightDisplayForcedAutoModeAvailable = inputDecoder.decodeNullableSerializableElement(descriptor, 31, StringSerializer, nightDisplayForcedAutoModeAvailable); seen1 = seen1 or Int.MIN_VALUE }
                    // seen2 starts again at bit 0, using 1 shl (index minus 32). For example,
                    // index 40 gives 1 shl 8, which is 256.
                    32 -> { packageVerifierEnable = inputDecoder.decodeNullableSerializableElement(descriptor, 32, StringSerializer, packageVerifierEnable); seen2 = seen2 or 1 }
                    33 -> { passportAdStatus = inputDecoder.decodeNullableSerializableElement(descriptor, 33, StringSerializer, passportAdStatus); seen2 = seen2 or 2 }
                    34 -> { personalizedAdEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 34, StringSerializer, personalizedAdEnabled); seen2 = seen2 or 4 }
                    35 -> { preferredNetworkMode = inputDecoder.decodeNullableSerializableElement(descriptor, 35, StringSerializer, preferredNetworkMode); seen2 = seen2 or 8 }
                    36 -> { setInstallLocation = inputDecoder.decodeNullableSerializableElement(descriptor, 36, StringSerializer, setInstallLocation); seen2 = seen2 or 16 }
                    37 -> { stayOnWhilePluggedIn = inputDecoder.decodeNullableSerializableElement(descriptor, 37, StringSerializer, stayOnWhilePluggedIn); seen2 = seen2 or 32 }
                    38 -> { sysUidCpuPower = inputDecoder.decodeNullableSerializableElement(descriptor, 38, StringSerializer, sysUidCpuPower); seen2 = seen2 or 64 }
                    39 -> { userAggregate = inputDecoder.decodeNullableSerializableElement(descriptor, 39, StringSerializer, userAggregate); seen2 = seen2 or 128 }
                    40 -> { wifiOn = inputDecoder.decodeNullableSerializableElement(descriptor, 40, StringSerializer, wifiOn); seen2 = seen2 or 256 }
                    41 -> { zenMode = inputDecoder.decodeNullableSerializableElement(descriptor, 41, StringSerializer, zenMode); seen2 = seen2 or 512 }
                    42 -> { zramEnabled = inputDecoder.decodeNullableSerializableElement(descriptor, 42, StringSerializer, zramEnabled); seen2 = seen2 or 1024 }
                    43 -> { accelerometerRotation = inputDecoder.decodeNullableSerializableElement(descriptor, 43, StringSerializer, accelerometerRotation); seen2 = seen2 or 2048 }
                    44 -> { contrastAlpha = inputDecoder.decodeNullableSerializableElement(descriptor, 44, StringSerializer, contrastAlpha); seen2 = seen2 or 4096 }
                    45 -> { darkModeEnable = inputDecoder.decodeNullableSerializableElement(descriptor, 45, StringSerializer, darkModeEnable); seen2 = seen2 or 8192 }
                    46 -> { deviceLevelList = inputDecoder.decodeNullableSerializableElement(descriptor, 46, StringSerializer, deviceLevelList); seen2 = seen2 or 16384 }
                    47 -> { dimScreen = inputDecoder.decodeNullableSerializableElement(descriptor, 47, StringSerializer, dimScreen); seen2 = seen2 or 32768 }
                    48 -> { displayColorMode = inputDecoder.decodeNullableSerializableElement(descriptor, 48, StringSerializer, displayColorMode); seen2 = seen2 or 65536 }
                    49 -> { fontScale = inputDecoder.decodeNullableSerializableElement(descriptor, 49, StringSerializer, fontScale); seen2 = seen2 or 131072 }
                    50 -> { isSmallWindow = inputDecoder.decodeNullableSerializableElement(descriptor, 50, StringSerializer, isSmallWindow); seen2 = seen2 or 262144 }
                    51 -> { screenAutoBrightnessAdj = inputDecoder.decodeNullableSerializableElement(descriptor, 51, StringSerializer, screenAutoBrightnessAdj); seen2 = seen2 or 524288 }
                    52 -> { screenBrightness = inputDecoder.decodeNullableSerializableElement(descriptor, 52, StringSerializer, screenBrightness); seen2 = seen2 or 1048576 }
                    53 -> { screenBrightnessMode = inputDecoder.decodeNullableSerializableElement(descriptor, 53, StringSerializer, screenBrightnessMode); seen2 = seen2 or 2097152 }
                    54 -> { screenGameMode = inputDecoder.decodeNullableSerializableElement(descriptor, 54, StringSerializer, screenGameMode); seen2 = seen2 or 4194304 }
                    55 -> { screenOffTimeout = inputDecoder.decodeNullableSerializableElement(descriptor, 55, StringSerializer, screenOffTimeout); seen2 = seen2 or 8388608 }
                    56 -> { systemLocales = inputDecoder.decodeNullableSerializableElement(descriptor, 56, StringSerializer, systemLocales); seen2 = seen2 or 16777216 }
                    57 -> { userRotation = inputDecoder.decodeNullableSerializableElement(descriptor, 57, StringSerializer, userRotation); seen2 = seen2 or 33554432 }
                    // Index 58 gives 1 shl 26, which is 67108864, the highest bit either branch
                    // sets in seen2.
                    58 -> { volumeMusic = inputDecoder.decodeNullableSerializableElement(descriptor, 58, StringSerializer, volumeMusic); seen2 = seen2 or 67108864 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the composite opened by beginStructure. It runs after both branches and before
        // the object is built, so it is skipped only when a read throws.
        inputDecoder.endStructure(descriptor)
        // Arguments after the two masks follow descriptor index order from 0 to 58, not the order
        // in which the locals are declared. For example, dataRoaming1 comes before dataRoaming,
        // and accelerometerRotation sits at position 43 of the values. A trailing null fills the
        // last parameter. Any change to the element order must reorder this argument list too.
        return DeviceExtensions(seen1, seen2, totalInternalMemory, availableInternalMemory, batteryLevel, isBatterySaver, isDarkMode, timeZone, isVPN, isSDCardAvl, isBluetoothOn, isWired, memoryThreshold, lowMemory, isDebug, impressionDepth, adCTR, airplaneMode, alwaysFinishActivities, appIdleConstants, appStandbyEnabled, batteryStatsConstants, dataRoaming1, dataRoaming, defaultRestrictBackgroundData, forceAllowOnExternal, forceResizableActivities, headsUpNotificationsEnabled, lowPower, mobileDataAlwaysOn, ringerMode, musicInWhiteList, needTracking, nightDisplayForcedAutoModeAvailable, packageVerifierEnable, passportAdStatus, personalizedAdEnabled, preferredNetworkMode, setInstallLocation, stayOnWhilePluggedIn, sysUidCpuPower, userAggregate, wifiOn, zenMode, zramEnabled, accelerometerRotation, contrastAlpha, darkModeEnable, deviceLevelList, dimScreen, displayColorMode, fontScale, isSmallWindow, screenAutoBrightnessAdj, screenBrightness, screenBrightnessMode, screenGameMode, screenOffTimeout, systemLocales, userRotation, volumeMusic, null)
    }

    /**
     * Encodes a DeviceExtensions by opening a structure, delegating the element writes, and then
     * closing it.
     */
    override fun serialize(encoder: Encoder, `value`: DeviceExtensions) {
        val descriptor = descriptor
        val outputEncoder = encoder.beginStructure(descriptor)
        // DeviceExtensions.write$Self does all of the per-element writing. This serializer adds
        // only the framing calls around it, and the choice of which elements are written is made
        // there.
        DeviceExtensions.`write$Self`(value, outputEncoder, descriptor)
        outputEncoder.endStructure(descriptor)
    }

    /**
     * Gives one serializer per element in descriptor index order: entries 0 to 14 are non-nullable
     * (Int, Boolean, String and Float as listed), and the next 44 entries, for indices 15 to 58,
     * are StringSerializer.nullable. The array length must stay at 59 to match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer, IntSerializer, BooleanSerializer, BooleanSerializer, StringSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, IntSerializer, BooleanSerializer, BooleanSerializer, IntSerializer, FloatSerializer,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
}
