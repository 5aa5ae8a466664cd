package com.galbelia.owletcore.firebase

import app.preferences.CoreState
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.storage
import com.google.firebase.storage.StorageReference

/**
 * The animated setup and tutorial images kept in Firebase Storage, one file each under Gifs/.
 */
enum class GifReference {
    ConfettiOwl, DreamSockSetupIntro, DreamSockSetupInsert, DreamSockSetupPlugin, DreamSockSetupWifi,
    CamGatherExcess, CamSecureTop, CamSecureBottom, CamAlignCenterHole, Cam2AlignCenterHole,
    CamSecureMounting, Cam2SecureMounting, CamMountCam, Cam2MountCam, CamAdhesiveGuards, Cam2AdhesiveGuards
}

/**
 * Where the GIF is stored (Gifs/<name>.gif); null before Firebase is set up.
 */
fun getGif(state: CoreState, gifReference: GifReference): StorageReference? =
    getFirebaseApp(state)?.storage?.getReference("Gifs")?.child("${gifReference.name}.gif")
