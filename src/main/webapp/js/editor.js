// Commands of the html editor that the editor tag (owx:editor) writes; each one works on the
// document of the editor's frame.
function make(editor, command) {
  editor.document.execCommand(command, false, null);
  editor.focus();
}

function makeFontStyle(editor, select) {
  if (select.value != "") editor.document.execCommand("fontname", false, select.value);
  select.selectedIndex = 0;
  editor.focus();
}

function makeFontSize(editor, select) {
  if (select.value != "") editor.document.execCommand("fontsize", false, select.value);
  select.selectedIndex = 0;
  editor.focus();
}

function makeFontColor(editor, colorpicker) {
  var color = window.prompt(editorcptext, "#000000");
  if (color) editor.document.execCommand("forecolor", false, color);
  editor.focus();
}

function removeFormat(editor) {
  make(editor, "removeformat");
}

function makeLink(editor) {
  var url = window.prompt(editorurltext, "http://");
  if (url) editor.document.execCommand("createlink", false, url);
  editor.focus();
}

// Rollover images of the tool bar: swaps the image of the given name, and back.
var swappedImages = [];

function MM_swapImage(name, unused, src) {
  var img = document.images[name];
  if (img) {
    swappedImages.push([img, img.src]);
    img.src = src;
  }
}

function MM_swapImgRestore() {
  while (swappedImages.length > 0) {
    var s = swappedImages.pop();
    s[0].src = s[1];
  }
}
