/*
 * Walks each nested type class of R by reflection and checks that every static field's id resolves
 * to the same type and entry name. It then checks one color value and that one layout opens.
 */
package com.sw.basiclib

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The literal ids of com.sw.basiclib.R (first commit) name the app's resources of the same type and name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FixedResourceIdsTest {

    @Test
    fun basiclibIdsResolveToTheirResources() {
        val res = RuntimeEnvironment.getApplication().resources
        // R resolves to com.sw.basiclib.R because the test is in that package.
        for (type in R::class.java.classes) {
            for (field in type.declaredFields) {
                val id = field.getInt(null)
                assertEquals("${type.simpleName}/${field.name}", res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id))
            }
        }
        assertEquals(0xFF000000.toInt(), res.getColor(R.color.black, null))
        res.getLayout(R.layout.dialog_loading).close()
    }
}
