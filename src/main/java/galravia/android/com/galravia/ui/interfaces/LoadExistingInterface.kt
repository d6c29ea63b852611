/*
 * Declares no members, so implementing it requires no methods.
 */
package galravia.android.com.galravia.ui.interfaces

interface LoadExistingInterface {
}
